package unnamed;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the Kotlin stdlib's platform random under the recovered name: the shared instance
 * hands each thread its ThreadLocalRandom.
 */
public final class RandomSource2 extends Random {
    public static final RandomSource2 instance = new RandomSource2();

    public java.util.Random current() {
        return ThreadLocalRandom.current();
    }
}
