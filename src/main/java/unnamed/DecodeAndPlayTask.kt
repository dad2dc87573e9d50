package unnamed

import com.talvitro.noisespace.audio.NoisePlaybackService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Декодирует источник и запускает его с указанными громкостью и режимом повтора.
 * Результат применяется только если requestToken всё ещё совпадает с текущим
 * запросом сервиса. При ошибке декодирования воспроизведение останавливается;
 * отмена корутины ничего не меняет.
 */
internal suspend fun CoroutineScope.decodeAndPlay(
    service: NoisePlaybackService,
    index: Int,
    requestToken: Int,
    volume: Float,
    loop: Boolean
) {
    val resourceRequestToken = service.playRequestId
    try {
        val boundedResource = service.decoder.decode(index)
        // The id is read after decoding, so a newer request in the meantime drops this result.
        if (requestToken == resourceRequestToken.get()) {
            service.startPlayback(boundedResource, volume, loop)
        }
        return
    } catch (e: CancellationException) {
        return
    } catch (e: Throwable) {
        // Ошибка обрабатывается ниже.
    }
    // Only the current request tears down playback. Stop, release, publish the stopped state and
    // update the notification, then shut down.
    if (requestToken == resourceRequestToken.get()) {
        service.stopPlayer()
        service.releaseResources()
        val failurePlaybackState = service.mutableState.value.copy(
            isPlaying = false,
            isLoading = false
        )
        service.mutableState.value = failurePlaybackState
        service.updateNotification(failurePlaybackState)
        service.shutDown(true)
    }
}
