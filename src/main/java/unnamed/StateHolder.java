/*
 * Holds the latest PlayerState; get() and set() read and write the flow's value, and collectors
 * see each new value.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The playback service's current PlayerState, held in a kotlinx MutableStateFlow that the
 * activity collects.
 */
public final class StateHolder {
    public final MutableStateFlow<PlayerState> state;

    public StateHolder(PlayerState initial) {
        this.state = StateFlowKt.MutableStateFlow(initial);
    }

    public PlayerState get() {
        return this.state.getValue();
    }

    public void set(PlayerState value) {
        this.state.setValue(value);
    }
}
