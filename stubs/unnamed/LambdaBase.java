package unnamed;

/**
 * Stand-in for kotlin.jvm.internal.Lambda under the recovered name; hands on to it.
 */
public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
