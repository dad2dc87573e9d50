package unnamed

import com.talvitro.noisespace.audio.NoisePlaybackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Пока таймер сна запущен, раз в 250 мс обновляет оставшееся время в состоянии.
 * Когда срок истёк, таймер сбрасывается под lock-ом, а остановка выполняется
 * на главном потоке.
 */
internal suspend fun CoroutineScope.runSleepTimer(
    service: NoisePlaybackService
) {
    while (isActive && service.sleepTimer.isRunning()) {
        val timer = service.sleepTimer
        var expired = false
        // The expiry check and the reset happen under one lock, so other holders of this lock
        // never see a half-cleared timer.
        synchronized(timer) {
            val endsAt = timer.endsAtMs
            if (endsAt != null && timer.clock() >= endsAt) {
                timer.startedAtMs = null
                timer.endsAtMs = null
                timer.durationMinutes = null
                expired = true
            }
        }
        if (expired) {
            // The timer is already cleared, so after the main-thread expiry action the loop simply
            // exits.
            withContext(Dispatchers.Main.immediate, SleepTimerExpiredAction(service, null))
            break
        }
        val remainingMinutes = service.sleepTimer.remainingMinutes()
        // Writing only on change avoids a state copy on every 250 ms tick.
        if (service.mutableState.value.sleepTimerMinutes != remainingMinutes) {
            service.mutableState.value = service.mutableState.value.copy(
                sleepTimerMinutes = remainingMinutes
            )
        }
        // Stops if endsAtMs was cleared elsewhere, for example by a cancel, since the check above.
        val shouldContinue = synchronized(service.sleepTimer) {
            service.sleepTimer.endsAtMs != null
        }
        if (!shouldContinue) break
        delay(250)
    }
}
