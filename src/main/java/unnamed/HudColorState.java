/*
 * Adds the colour arrays to the animator slot it inherits. Both arrays start zeroed with count
 * entries, and initialized stays false until set.
 */
package unnamed;

/**
 * The colours a view shows (current) and is heading to (target), one entry per colour the view's
 * listener takes.
 */
public final class HudColorState extends ActiveColorAnimator {
    public final int[] target;
    public final int[] current;
    public boolean initialized;

    public HudColorState(int count) {
        this.target = new int[count];
        this.current = new int[count];
    }
}
