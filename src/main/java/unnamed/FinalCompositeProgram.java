/*
 * Looks up, on the current GL context, the uniforms of the last full-screen pass: the scene and
 * bloom samplers, the tone-mapping exposure, whether bloom is present, the background opacity, the
 * viewport size and the corner radius in pixels. A name the linked program lacks yields -1.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * The final composite program's uniform locations (scene plus bloom, tone mapping, corner mask).
 * Needs a current GL context.
 */
public final class FinalCompositeProgram {
    public final int sceneTextureLocation;
    public final int bloomTextureLocation;
    public final int exposureLocation;
    public final int bloomEnabled;
    public final int opaqueBackground;
    public final int resolution;
    public final int cornerRadiusPx;

    public FinalCompositeProgram(int program) {
        this.sceneTextureLocation = GLES20.glGetUniformLocation(program, "uSceneTexture");
        this.bloomTextureLocation = GLES20.glGetUniformLocation(program, "uBloomTexture");
        this.exposureLocation = GLES20.glGetUniformLocation(program, "uToneMappingExposure");
        // Holds the location of uHasBloom.
        this.bloomEnabled = GLES20.glGetUniformLocation(program, "uHasBloom");
        this.opaqueBackground = GLES20.glGetUniformLocation(program, "uOpaqueBackground");
        this.resolution = GLES20.glGetUniformLocation(program, "uViewportSize");
        this.cornerRadiusPx = GLES20.glGetUniformLocation(program, "uCornerRadiusPx");
    }
}
