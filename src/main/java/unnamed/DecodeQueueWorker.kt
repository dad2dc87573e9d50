package unnamed

import com.talvitro.noisespace.audio.NoisePlaybackService
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Фоновый worker прогрева кэша. Пережидает активное декодирование для
 * воспроизведения и берёт следующий индекс из общей очереди. Ошибка декодирования
 * одного индекса не прерывает обработку остальных.
 */
internal suspend fun CoroutineScope.warmDecodeCache(
    service: NoisePlaybackService,
    queue: AtomicInteger,
    nonCachedIndices: List<Int>
) {
    while (isActive) {
        // Yields to playback by polling every 25 ms while the playback decode job is active.
        while (isActive) {
            val decodeJob = service.playJob
            if (decodeJob == null || !decodeJob.isActive) break
            delay(25)
        }
        // getAndIncrement gives each position to exactly one worker sharing the queue. Past the
        // end, the worker returns.
        val queuePosition = queue.getAndIncrement()
        if (queuePosition >= nonCachedIndices.size) return
        val indexToCache = nonCachedIndices[queuePosition]
        // Skips indices cached meanwhile, for example by a playback decode.
        if (service.decoder.getCachedSound(indexToCache) == null) {
            try {
                service.decoder.loadSound(indexToCache)
            } catch (e: Throwable) {
                // Переходим к следующему индексу очереди.
            }
        }
    }
}
