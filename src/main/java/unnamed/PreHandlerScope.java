package unnamed;

public final class PreHandlerScope extends KeyedElement implements HandlerElement {
    /**
     * Starts as this instance. volatile makes writes visible across threads.
     */
    private volatile Object _preHandler = this;

    public PreHandlerScope() {
        super(Singletons.KEY);
    }
}
