package unnamed;

/**
 * Runs one of two target actions chosen by a mode byte.
 */
public final class CallbackAction extends LambdaBase implements cl {
    public final byte mode;
    public final ActionTarget target;

    public CallbackAction(ActionTarget actionTarget, byte b) {
        super(0);
        this.mode = b;
        this.target = actionTarget;
    }

    @Override
    public final Object a() {
        // Mode 1 runs the secondary action; every other value runs the primary.
        byte b = this.mode;
        ActionTarget actionTarget = this.target;
        switch (b) {
            case 0:
                actionTarget.onPrimaryAction();
                return lg.h;
            case 1:
                actionTarget.onSecondaryAction();
                return lg.h;
            default:
                actionTarget.onPrimaryAction();
                return lg.h;
        }
    }
}
