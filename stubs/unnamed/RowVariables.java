package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for constraintlayout-core's ArrayRowVariables under the recovered name: the variables
 * of a row with their coefficients, in insertion order.
 */
public class RowVariables {
    private final ArrayList<SolverVariable> variables = new ArrayList<>();
    private final ArrayList<Float> values = new ArrayList<>();

    public int count() {
        return variables.size();
    }

    public SolverVariable variableAt(int index) {
        return variables.get(index);
    }

    public float valueAt(int index) {
        return values.get(index);
    }

    /** The coefficient of the variable, 0 when the row lacks it. */
    public float get(SolverVariable variable) {
        int index = variables.indexOf(variable);
        return index < 0 ? 0.0f : values.get(index);
    }

    /** Sets the variable's coefficient, adding the variable if the row lacks it. */
    public void put(SolverVariable variable, float value) {
        // A value of 0 is stored here, whereas the library's put removes the variable instead.
        int index = variables.indexOf(variable);
        if (index < 0) {
            variables.add(variable);
            values.add(value);
        } else {
            values.set(index, value);
        }
    }

    /** Drops the variable; returns its coefficient, 0 when the row lacked it. */
    public float remove(SolverVariable variable) {
        int index = variables.indexOf(variable);
        if (index < 0) {
            return 0.0f;
        }
        variables.remove(index);
        return values.remove(index);
    }
}
