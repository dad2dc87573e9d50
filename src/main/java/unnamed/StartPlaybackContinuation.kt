package unnamed

import com.talvitro.noisespace.MainActivity
import com.talvitro.noisespace.audio.NoisePlaybackService

/**
 * Передаёт состояние воспроизведения сервиса в activity, пока корутина не отменена.
 */
internal suspend fun collectPlaybackState(
    service: NoisePlaybackService,
    activity: MainActivity
) {
    // Each state the service emits is handed to the activity's ListenerAdapter (kind 18).
    val collector = ListenerAdapter(activity, 18)
    service.stateStore.state.collect { collector.onSelectionChanged(it) }
}
