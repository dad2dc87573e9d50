/*
 * Fixed sleep-timer pill states, used for the pill's layout transitions.
 */
package unnamed;

/**
 * The sleep-timer pill's states. The order is fixed: ordinals 0, 1 and 2 map to the MotionLayout
 * states state_idle, state_expanded and state_running.
 */
public enum TimerState {
    IDLE,
    EXPANDED,
    RUNNING
}
