/*
 * Resolves every uniform of the particle shader once per program, so each frame can upload the
 * matrices, time, size, colour transition and light positions by stored location. A name the
 * program lacks yields -1.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * The particle program's uniform locations. Needs a current GL context; a uniform the program
 * lacks gets -1, which GL ignores on upload.
 */
public final class ParticleProgram {
    /**
     * Holds the location of uModelViewMatrix.
     */
    public final int viewMatrix;
    public final int projectionMatrix;
    public final int time;
    /**
     * Holds the location of uDpr.
     */
    public final int quality;
    public final int scale;
    public final int pointSize;
    public final int intensity;
    /**
     * Holds the location of uTurbulence.
     */
    public final int motion;
    public final int distance;
    /**
     * uColor1 and uColor2: the colours shown now.
     */
    public final int primary;
    public final int secondary;
    /**
     * uFromColor1 and uFromColor2: the colours a transition starts from.
     */
    public final int startPrimary;
    public final int startSecondary;
    /**
     * uTargetColor1 and uTargetColor2: the colours a transition ends at.
     */
    public final int targetPrimary;
    public final int targetSecondary;
    /**
     * Holds the location of uTransitionMode.
     */
    public final int style;
    public final int transitionProgress;
    /**
     * uLight, uWakeNear and uWakeFar: the travelling light at the current angle and its wake 2.4
     * and 5.2 behind.
     */
    public final int palette0;
    public final int palette1;
    public final int palette2;

    public ParticleProgram(int program) {
        this.viewMatrix = GLES20.glGetUniformLocation(program, "uModelViewMatrix");
        this.projectionMatrix = GLES20.glGetUniformLocation(program, "uProjectionMatrix");
        this.time = GLES20.glGetUniformLocation(program, "uTime");
        this.quality = GLES20.glGetUniformLocation(program, "uDpr");
        this.scale = GLES20.glGetUniformLocation(program, "uScale");
        this.pointSize = GLES20.glGetUniformLocation(program, "uSize");
        this.intensity = GLES20.glGetUniformLocation(program, "uIntensity");
        this.motion = GLES20.glGetUniformLocation(program, "uTurbulence");
        this.distance = GLES20.glGetUniformLocation(program, "uCameraDistance");
        this.primary = GLES20.glGetUniformLocation(program, "uColor1");
        this.secondary = GLES20.glGetUniformLocation(program, "uColor2");
        this.startPrimary = GLES20.glGetUniformLocation(program, "uFromColor1");
        this.startSecondary = GLES20.glGetUniformLocation(program, "uFromColor2");
        this.targetPrimary = GLES20.glGetUniformLocation(program, "uTargetColor1");
        this.targetSecondary = GLES20.glGetUniformLocation(program, "uTargetColor2");
        this.style = GLES20.glGetUniformLocation(program, "uTransitionMode");
        this.transitionProgress = GLES20.glGetUniformLocation(program, "uTransitionProgress");
        this.palette0 = GLES20.glGetUniformLocation(program, "uLight");
        this.palette1 = GLES20.glGetUniformLocation(program, "uWakeNear");
        this.palette2 = GLES20.glGetUniformLocation(program, "uWakeFar");
    }
}
