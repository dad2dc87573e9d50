package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for constraintlayout-core's SolverVariable under the recovered name: an id, whether it
 * is in the goal, its nine goal weights (strengths, index 8 strongest) and the rows that use it.
 */
public class SolverVariable {
    public int id;
    public boolean inGoal;
    public final float[] weights = new float[9];
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public SolverVariable(int id) {
        this.id = id;
    }

    /** Records that the row uses this variable, once. */
    public final void addRow(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
