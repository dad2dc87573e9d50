package unnamed;

/** Stand-in for kotlin.jvm.functions.Function1: one value in, one out. */
public interface ValueFunction {
    Object apply(Object value);
}
