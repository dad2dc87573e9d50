package unnamed

import com.talvitro.noisespace.audio.NoisePlaybackService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Пока таймер сна запущен, раз в 250 мс обновляет прошедшее время в состоянии.
 * Когда срок истёк, таймер сбрасывается под lock-ом, а остановка выполняется
 * на главном потоке.
 */
internal suspend fun CoroutineScope.runSleepTimer(
    service: NoisePlaybackService
) {
    while (isActive && service.positionState.isRunning()) {
        val timer = service.positionState
        var expired = false
        // The expiry check and the reset happen under one lock, so other holders of this lock
        // never see a half-cleared timer.
        synchronized(timer) {
            val duration = timer.duration
            if (duration != null && timer.pauseTime == null && (timer.elapsedMillis() ?: 0L) >= duration) {
                timer.startTime = null
                timer.pauseTime = null
                timer.duration = null
                expired = true
            }
        }
        if (expired) {
            // The timer is already cleared, so after the main-thread expiry action the loop simply
            // exits.
            withContext(Dispatchers.Main.immediate) { service.stopPlayback(true) }
            break
        }
        val elapsedSeconds = service.positionState.elapsedSeconds()
        // Writing only on change avoids a state copy on every 250 ms tick.
        if (service.stateStore.state.value.elapsedSeconds != elapsedSeconds) {
            service.stateStore.state.value = PlayerState.copy(
                service.stateStore.state.value, null, null, false, false, elapsedSeconds, null, 47
            )
        }
        // Stops if duration was cleared elsewhere, for example by a cancel, since the check above.
        val shouldContinue = synchronized(service.positionState) {
            service.positionState.duration != null
        }
        if (!shouldContinue) break
        delay(250)
    }
}

/** The block the service launches on Dispatchers.Default while a sleep timer runs: runs runSleepTimer. */
class PlaybackWatchdogLoop(
    private val service: NoisePlaybackService,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.runSleepTimer(service)
}
