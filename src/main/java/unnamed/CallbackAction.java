/*
 * Wraps an ActionTarget as a no-argument Kotlin function whose invoke runs one of the target's two
 * actions, chosen by the mode byte given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackAction extends Lambda<Object> implements Function0<Object> {
    public final byte mode;
    public final ActionTarget target;

    public CallbackAction(ActionTarget actionTarget, byte b) {
        super(0);
        this.mode = b;
        this.target = actionTarget;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        ActionTarget actionTarget = this.target;
        // Mode 1 runs the secondary action; 0 and every other value fall back to the primary
        // action, and each branch returns Unit.
        switch (b) {
            case 0:
                actionTarget.onPrimaryAction();
                return kotlin.Unit.INSTANCE;
            case 1:
                actionTarget.onSecondaryAction();
                return kotlin.Unit.INSTANCE;
            default:
                actionTarget.onPrimaryAction();
                return kotlin.Unit.INSTANCE;
        }
    }
}
