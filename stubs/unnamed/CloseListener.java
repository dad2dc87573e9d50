package unnamed;

/**
 * Stand-in for a marker interface that ListenerAdapter implements; the code calls no member of it.
 */
public interface CloseListener {
}
