package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Stand-in for kotlinx.coroutines' Job.cancel() under the shrunk name j80: cancels the wrapped job
 * with no cause.
 */
public final class j80 {
    private j80() {
    }

    public static void f(z40 job) {
        job.job.cancel((CancellationException) null);
    }
}
