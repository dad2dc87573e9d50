package unnamed;

import java.util.Comparator;

/**
 * Stand-in for the library's merged comparator under the recovered name: orders solver variables
 * by id. The kind byte is kept; the code uses kind 3 only.
 */
public final class VariableComparator implements Comparator<SolverVariable> {
    public final byte kind;

    public VariableComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(SolverVariable first, SolverVariable second) {
        return Integer.compare(first.id, second.id);
    }
}
