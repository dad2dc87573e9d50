/*
 * Streams built on one RandomSeed share a single sequence and advance it together.
 */
package unnamed;

/**
 * A seeded generator of floats in [0, 1). Each call advances the shared RandomSeed (a mulberry32
 * step) and returns 24 random bits as a Float, so the value is exact and never reaches 1.
 */
public final class RandomStream {
    public final RandomSeed state;

    public RandomStream(RandomSeed state) {
        this.state = state;
    }

    public Object next() {
        int t = this.state.seed += 0x6D2B79F5;
        t = (t ^ (t >>> 15)) * (t | 1);
        t ^= t + (t ^ (t >>> 7)) * (t | 61);
        t ^= t >>> 14;
        // The unsigned shift keeps the top 24 bits non-negative; the largest value, 16777215,
        // gives 16777215/16777216, just below 1.
        return Float.valueOf((t >>> 8) / 16777216.0f);
    }
}
