/*
 * Holds the two arrays as given; for n particles, positions has 3n floats and attributes has 4n,
 * in the same particle order.
 */
package unnamed;

/**
 * The particle cloud as uploaded to the GPU: three position floats and four attribute floats per
 * particle.
 */
public final class ParticleData {
    public final float[] positions;
    public final float[] attributes;

    public ParticleData(float[] positions, float[] attributes) {
        this.positions = positions;
        this.attributes = attributes;
    }
}
