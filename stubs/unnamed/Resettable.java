package unnamed;

/**
 * Stand-in for a merged library interface that MotionUtils implements: reset and release.
 */
public interface Resettable {
    void reset();

    void release();
}
