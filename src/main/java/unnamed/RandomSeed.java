/*
 * Holds the single int that RandomStream.next advances in place.
 */
package unnamed;

/**
 * The mutable state of a RandomStream. The same seed value always gives the same sequence.
 */
public final class RandomSeed {
    public int seed;
}
