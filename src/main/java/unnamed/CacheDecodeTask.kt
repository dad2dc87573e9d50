package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Декодирует указанный индекс и кладёт результат в кэш. При любом исходе индекс
 * удаляется из карты выполняющихся декодирований; исключение декодера
 * пробрасывается вызывающему.
 */
internal suspend fun ResourceSoundLoader.decodeAndCache(
    index: Int
): PcmData {
    try {
        val pcm = decodeResource(index, coroutineContext)
        synchronized(lock) {
            (memoryCache as SoundCache).put(index, pcm)
        }
        return pcm
    } finally {
        synchronized(lock) {
            (pendingLoads as HashMap<Int, *>).remove(index)
        }
    }
}

/**
 * The block the loader hands to async for one resource: it runs decodeAndCache for resId. The
 * trailing Continuation of the Java constructor call is not used.
 */
class CacheDecodeTask(
    private val loader: ResourceSoundLoader,
    private val resId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> PcmData {
    override suspend fun invoke(scope: CoroutineScope): PcmData = loader.decodeAndCache(resId)
}
