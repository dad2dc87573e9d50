/*
 * Holds the state for one label's coloured suffix. initialized tells whether currentColor holds a
 * value yet.
 */
package unnamed;

/**
 * A HUD label's styled text: the text and the length of its fixed-colour prefix, the span that
 * colours the rest, and that colour's current and target values.
 */
public final class TextColorState extends ActiveColorAnimator {
    public boolean initialized;
    public int currentColor;
    public int targetColor;
    public String text;
    public int coloredLength;
    public AnimatedColorSpan span;
}
