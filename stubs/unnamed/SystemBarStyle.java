package unnamed;

import android.graphics.Color;

/**
 * Stand-in for androidx.activity.SystemBarStyle: a dark bar style with a transparent
 * scrim, so content drawn behind the bar shows through and the bar's icons stay light.
 */
public final class SystemBarStyle {
    /**
     * Both scrims are fixed at transparent, whereas androidx's SystemBarStyle takes its scrim
     * colours as arguments.
     */
    public final int lightScrim = Color.TRANSPARENT;
    public final int darkScrim = Color.TRANSPARENT;

    public final int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
