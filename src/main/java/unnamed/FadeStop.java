/*
 * Player command to stop with a fade, a value type whose equality, hash and text come only from
 * its fade length in seconds.
 */
package unnamed;

public final class FadeStop implements PlayerCommand {
    public final float fadeSeconds;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FadeStop)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, in step with
        // Float.hashCode.
        if (Float.compare(this.fadeSeconds, ((FadeStop) object).fadeSeconds) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fadeSeconds);
    }

    @Override
    public final String toString() {
        return "Stop(fadeSeconds=" + this.fadeSeconds + ")";
    }

    public FadeStop(float f) {
        this.fadeSeconds = f;
    }
}
