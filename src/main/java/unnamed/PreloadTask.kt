/*
 * Filters out keys that are already cached and starts the cache-warming workers, setting their
 * number from the heap limit passed in.
 */
package unnamed

import com.talvitro.noisespace.audio.NoisePlaybackService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Warms the sound caches in the background. The keys not yet in the memory cache are shared
 * out, in the given order, through one queue to warmDecodeCache workers: one when the heap
 * limit is under 192 MB, two otherwise. The workers are children of this coroutine, so
 * cancelling the preload job cancels them.
 */
class PreloadTask(
    private val heapMb: Long,
    private val service: NoisePlaybackService,
    private val queue: AtomicInteger,
    private val keys: List<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The filter runs once, before any worker starts, so a key that enters the memory cache
        // later stays in the list the workers get.
        val nonCachedKeys = keys.filter { service.decoder.getCachedSound(it) == null }
        // Example: heapMb 128 launches one worker, while heapMb 192 or 256 launches two; every
        // worker gets the same list and the same queue.
        repeat(if (heapMb < 192) 1 else 2) {
            scope.launch { warmDecodeCache(service, queue, nonCachedKeys) }
        }
    }
}
