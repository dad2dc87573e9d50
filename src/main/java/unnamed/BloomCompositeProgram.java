/*
 * One set of fields serves two uses. The int constructor looks up the bloom composite's uniforms
 * on the current GL context; the View constructor only stores the view and leaves the ints for the
 * caller to set. applyOffset then moves the view so that its top lands at topOrStrength plus
 * offsetTopOrFactors and its left at leftOrRadius.
 */
package unnamed;

import android.opengl.GLES20;
import android.view.View;

import java.util.WeakHashMap;

/**
 * The bloom composite program's uniform locations: the five blur samplers, the strength, the
 * radius and the per-level factors. Built from a View instead, its int fields hold a layout
 * position that applyOffset moves the view to.
 */
public final class BloomCompositeProgram {
    /**
     * An int[5] of uBlurTexture0..4 sampler locations after the GL constructor, or the View after
     * the other one.
     */
    public final Object target;

    // Each int field serves either as a shader uniform location or as a view layout position,
    // depending on the constructor used.
    public int topOrStrength;
    public int leftOrRadius;
    public int offsetTopOrFactors;

    /**
     * Needs a current GL context; each lookup returns -1 for a uniform program i lacks.
     */
    public BloomCompositeProgram(int i) {
        int[] iArr = new int[5];
        // One sampler per blur level, uBlurTexture0 to uBlurTexture4.
        for (int i2 = 0; i2 < 5; i2++) {
            iArr[i2] = GLES20.glGetUniformLocation(i, "uBlurTexture" + i2);
        }
        this.target = iArr;
        this.topOrStrength = GLES20.glGetUniformLocation(i, "uBloomStrength");
        this.leftOrRadius = GLES20.glGetUniformLocation(i, "uBloomRadius");
        this.offsetTopOrFactors = GLES20.glGetUniformLocation(i, "uBloomFactors");
    }

    /**
     * Valid only after the View constructor; otherwise the cast throws.
     */
    public final void applyOffset() {
        View view = (View) this.target;
        // Targets topOrStrength plus offsetTopOrFactors: stored top 100, offset 20 and current top
        // 110 shift the view by 10.
        int iTop = this.offsetTopOrFactors - (view.getTop() - this.topOrStrength);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        view.offsetTopAndBottom(iTop);
        // Moves the left edge back to leftOrRadius.
        view.offsetLeftAndRight(0 - (view.getLeft() - this.leftOrRadius));
    }

    /**
     * The int fields stay 0 until the caller sets them.
     */
    public BloomCompositeProgram(View target) {
        this.target = target;
    }
}
