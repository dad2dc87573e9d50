package unnamed;

/**
 * Stand-in for constraintlayout-core's ArrayRow under the recovered name: the row
 * pivot = constant + sum(coefficient * variable), its entries being the coefficients.
 */
public class LinearRow {
    public float constant;
    public SolverVariable pivot;
    public final RowVariables entries = new RowVariables();

    /**
     * The cache is ignored here, whereas constraintlayout-core builds the row's variable storage
     * from it.
     */
    public LinearRow(VariableCache cache) {
    }

    public boolean isEmpty() {
        return pivot == null && constant == 0.0f && entries.count() == 0;
    }

    /**
     * The variable to bring into the basis: the one with the most negative coefficient whose id
     * is not flagged in avoid; null when no coefficient is negative.
     */
    public SolverVariable selectPivot(boolean[] avoid) {
        SolverVariable chosen = null;
        float lowest = 0.0f;
        for (int i = 0; i < entries.count(); i++) {
            SolverVariable variable = entries.variableAt(i);
            float value = entries.valueAt(i);
            if (value < lowest && (avoid == null || variable.id >= avoid.length || !avoid[variable.id])) {
                lowest = value;
                chosen = variable;
            }
        }
        return chosen;
    }

    /** Replaces the row's pivot variable, where this row uses it, by that row's definition. */
    public void updateFromRow(Solver solver, LinearRow row, boolean removeFromDefinition) {
        SolverVariable variable = row.pivot;
        if (variable == null) {
            return;
        }
        float coefficient = entries.remove(variable);
        if (coefficient == 0.0f) {
            return;
        }
        constant += coefficient * row.constant;
        for (int i = 0; i < row.entries.count(); i++) {
            SolverVariable other = row.entries.variableAt(i);
            float value = entries.get(other) + coefficient * row.entries.valueAt(i);
            if (Math.abs(value) < 0.0001f) {
                entries.remove(other);
            } else {
                entries.put(other, value);
                other.addRow(this);
            }
        }
    }
}
