/*
 * Float-array helpers.
 */
package unnamed;

/**
 * Small float-array helpers for the renderer.
 */
public final class Vectors {
    private Vectors() {
    }

    /** Copies every element of source into the start of destination. */
    public static void copy(float[] source, float[] destination) {
        // destination must be at least as long as source, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(source, 0, destination, 0, source.length);
    }
}
