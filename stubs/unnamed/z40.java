package unnamed;

import kotlinx.coroutines.Job;

/**
 * Stand-in for the kotlinx.coroutines Job type under the shrunk name z40: holds the real Job of the
 * activity's state collection, which {@link j80#f} cancels.
 */
public final class z40 {
    public final Job job;

    public z40(Job job) {
        this.job = job;
    }
}
