package unnamed;

/**
 * Stand-in for constraintlayout-core's PriorityGoalRow.GoalVariableAccessor under the recovered
 * name: a cursor over one variable of a goal row; it prints the variable's weights and name.
 */
public class VariableHolder {
    public SolverVariable variable;
    public LinearRow row;

    public VariableHolder(LinearRow row) {
        this.row = row;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[ ");
        if (variable != null) {
            for (float weight : variable.weights) {
                text.append(weight).append(' ');
            }
        }
        return text.append("] ").append(variable).toString();
    }
}
