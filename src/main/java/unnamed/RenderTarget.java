/*
 * Bundles the GL names of one offscreen texture and its framebuffer with the texture's current
 * size. The names stay fixed, while width and height are updated in place.
 */
package unnamed;

/**
 * An offscreen colour texture and the framebuffer it is attached to. complete is the framebuffer
 * status at creation; width and height follow each resize of the texture.
 */
public final class RenderTarget {
    public final boolean complete;
    public final int framebuffer;
    public final int texture;
    public int width;
    public int height;

    public RenderTarget(boolean complete, int framebuffer, int texture, int width, int height) {
        this.complete = complete;
        this.framebuffer = framebuffer;
        this.texture = texture;
        this.width = width;
        this.height = height;
    }
}
