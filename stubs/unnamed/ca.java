package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Stand-in for kotlin.NoWhenBranchMatchedException under the shrunk name ca: thrown when no branch
 * of an exhaustive when matched.
 */
public final class ca extends NoWhenBranchMatchedException {
    public ca() {
        super();
    }
}
