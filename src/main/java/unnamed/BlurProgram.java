/*
 * Looks up the blur shader's uniform locations once, at construction, so each blur pass can upload
 * the texture, the Gaussian weights, the inverse size and the direction without querying GL again.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * One separable Gaussian blur pass: its program and uniform locations. Needs a current GL
 * context.
 */
public final class BlurProgram {
    public final int program;
    public final int colorTextureLocation;
    public final int coefficientsLocation;
    public final int texelSize;
    public final int direction;

    public BlurProgram(int program) {
        this.program = program;
        this.colorTextureLocation = GLES20.glGetUniformLocation(program, "uColorTexture");
        this.coefficientsLocation = GLES20.glGetUniformLocation(program, "uGaussianCoefficients");
        // Holds the location of uInvSize.
        this.texelSize = GLES20.glGetUniformLocation(program, "uInvSize");
        this.direction = GLES20.glGetUniformLocation(program, "uDirection");
    }
}
