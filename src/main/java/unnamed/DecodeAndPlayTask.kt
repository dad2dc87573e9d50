package unnamed

import com.talvitro.noisespace.audio.NoisePlaybackService
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Декодирует источник и запускает его с указанной громкостью, при isResume с прежнего кадра.
 * Результат применяется только если requestToken всё ещё совпадает с текущим
 * запросом сервиса. При ошибке декодирования воспроизведение останавливается;
 * отмена корутины ничего не меняет.
 */
internal suspend fun CoroutineScope.decodeAndPlay(
    service: NoisePlaybackService,
    index: Int,
    requestToken: Int,
    volume: Float,
    isResume: Boolean
) {
    val requestCounter = service.requestCounter
    try {
        val pcm = service.decoder.loadSound(index)
        // The id is read after decoding, so a newer request in the meantime drops this result.
        if (requestToken == requestCounter.get()) {
            service.playDecoded(pcm, volume, isResume)
        }
        return
    } catch (e: CancellationException) {
        return
    } catch (e: Throwable) {
        // Ошибка обрабатывается ниже.
    }
    // Only the current request tears down playback. Stop, release, publish the stopped state and
    // update the notification, then shut down.
    if (requestToken == requestCounter.get()) {
        service.stopPlayback(true)
    }
}

/** The block the service launches for a sound not cached yet: runs decodeAndPlay with its arguments. */
class DecodeAndPlayTask(
    private val service: NoisePlaybackService,
    private val index: Int,
    private val requestToken: Int,
    private val volume: Float,
    private val isResume: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        scope.decodeAndPlay(service, index, requestToken, volume, isResume)
}
