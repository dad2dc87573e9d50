package unnamed;

/** Stand-in for kotlin.random.Random under the recovered name: the type of a random source. */
public abstract class Random {
}
