package unnamed;

/**
 * Stand-in for androidx.core.graphics.ColorUtils and ArgbEvaluator under the recovered name:
 * per-channel ARGB blends, alpha replacement and alpha compositing.
 */
public class ColorMath {
    /** Blends from {@code from} toward {@code to} by ratio, channel by channel. */
    public static int blend(float ratio, int from, int to) {
        float inverse = 1.0f - ratio;
        float a = channel(from, 24) * inverse + channel(to, 24) * ratio;
        float r = channel(from, 16) * inverse + channel(to, 16) * ratio;
        float g = channel(from, 8) * inverse + channel(to, 8) * ratio;
        float b = channel(from, 0) * inverse + channel(to, 0) * ratio;
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }

    /** The colour with its alpha byte replaced. */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** ArgbEvaluator: each channel moves from start to end by fraction, rounded. */
    public static int interpolate(Float fraction, int start, int end) {
        // The stored channel values are blended directly, unlike the platform ArgbEvaluator, which
        // blends the colour channels after linearizing them with gamma 2.2 and converts the result
        // back.
        float f = fraction;
        int a = (int) (channel(start, 24) + f * (channel(end, 24) - channel(start, 24)) + 0.5f);
        int r = (int) (channel(start, 16) + f * (channel(end, 16) - channel(start, 16)) + 0.5f);
        int g = (int) (channel(start, 8) + f * (channel(end, 8) - channel(start, 8)) + 0.5f);
        int b = (int) (channel(start, 0) + f * (channel(end, 0) - channel(start, 0)) + 0.5f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Composites foreground over background (source-over). */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = channel(background, 24);
        int fgAlpha = channel(foreground, 24);
        int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        int r = compositeComponent(channel(foreground, 16), fgAlpha, channel(background, 16), bgAlpha, a);
        int g = compositeComponent(channel(foreground, 8), fgAlpha, channel(background, 8), bgAlpha, a);
        int b = compositeComponent(channel(foreground, 0), fgAlpha, channel(background, 0), bgAlpha, a);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int compositeComponent(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        if (alpha == 0) {
            return 0;
        }
        return ((0xFF * fg * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) / (alpha * 0xFF);
    }

    private static int channel(int color, int shift) {
        return (color >>> shift) & 0xFF;
    }
}
