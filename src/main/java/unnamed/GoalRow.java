/*
 * Keeps a linear solver's goal as a packed list of variables, each carrying nine weights, plus a
 * cursor reused for formatting. addVariable appends a variable and re-sorts the list when its id
 * is below the previous last id; addVariable and removeVariable keep each variable's inGoal flag
 * in step. updateFromRow substitutes a pivot row into the goal. selectPivot picks a variable by
 * comparing weights from index 8 downward.
 */
package unnamed;

import java.util.Arrays;

public final class GoalRow
extends LinearRow {
    /**
     * Scratch array for sorting, kept at least as long as variables.
     */
    public SolverVariable[] sortBuffer;
    public SolverVariable[] variables;
    public VariableHolder cursor;
    /**
     * Number of live entries at the front of variables.
     */
    public int size;

    public GoalRow(VariableCache variableCache) {
        super(variableCache);
        this.variables = new SolverVariable[128];
        this.sortBuffer = new SolverVariable[128];
        this.cursor = new VariableHolder(this);
    }

    /**
     * Shifts later entries left to close the gap, keeping their order; a variable that is not in
     * the list is left untouched, flag included.
     */
    public final void removeVariable(SolverVariable variable) {
        int i = 0;
        while (i < this.size) {
            if (this.variables[i] == variable) {
                while (i < this.size - 1) {
                    this.variables[i] = this.variables[i + 1];
                    ++i;
                }
                --this.size;
                variable.inGoal = false;
                return;
            }
            ++i;
        }
    }

    public final void addVariable(SolverVariable solverVariable) {
        // On growth, variables doubles, and sortBuffer is copied from the grown array and doubled
        // again; e.g. 128 becomes 256 and 512.
        if (++this.size > this.variables.length) {
            this.variables = (SolverVariable[])Arrays.copyOf(this.variables, this.variables.length << 1);
            this.sortBuffer = Arrays.copyOf(this.variables, this.variables.length << 1);
        }
        this.variables[this.size - 1] = solverVariable;
        // Sorting with VariableComparator runs only when the new id is below the previous last id;
        // appending a larger id skips the copy and sort.
        if (this.size > 1 && this.variables[this.size - 2].id > solverVariable.id) {
            int n = 0;
            while (n < this.size) {
                this.sortBuffer[n] = this.variables[n];
                ++n;
            }
            Arrays.sort(this.sortBuffer, 0, this.size, new VariableComparator((byte)3));
            n = 0;
            while (n < this.size) {
                this.variables[n] = this.sortBuffer[n];
                ++n;
            }
        }
        solverVariable.inGoal = true;
        solverVariable.addRow(this);
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final String toString() {
        String string = new StringBuilder().append(" goal -> (").append(this.constant).append(") : ").toString();
        int n = 0;
        while (n < this.size) {
            this.cursor.variable = this.variables[n];
            string = new StringBuilder().append(string).append(this.cursor).append(" ").toString();
            ++n;
        }
        return string;
    }

    @Override
    public final SolverVariable selectPivot(boolean[] blArray) {
        int n = -1;
        int n2 = 0;
        while (n2 < this.size) {
            SolverVariable solverVariable = this.variables[n2];
            if (!blArray[solverVariable.id]) {
                this.cursor.variable = solverVariable;
                if (n == -1) {
                    // Take it if its highest non-zero weight is negative
                    int n3 = 8;
                    while (n3 >= 0) {
                        float f = ((SolverVariable)this.cursor.variable).weights[n3];
                        if (f > 0.0f) {
                            break;
                        }
                        if (f < 0.0f) {
                            n = n2;
                            break;
                        }
                        --n3;
                    }
                } else {
                    // Take it if its weights are smaller than the current pick's, from the highest down
                    int n4 = 8;
                    while (n4 >= 0) {
                        float f = this.variables[n].weights[n4];
                        float f2 = ((SolverVariable)this.cursor.variable).weights[n4];
                        if (f2 == f) {
                            --n4;
                            continue;
                        }
                        if (f2 < f) {
                            n = n2;
                        }
                        break;
                    }
                }
            }
            ++n2;
        }
        if (n == -1) {
            return null;
        }
        return this.variables[n];
    }

    @Override
    public final void updateFromRow(Solver solver, LinearRow linearRow, boolean bl) {
        SolverVariable solverVariable = linearRow.pivot;
        if (solverVariable == null) {
            return;
        }
        float[] fArray = solverVariable.weights;
        RowVariables rowVariables = linearRow.entries;
        int n = rowVariables.count();
        int n2 = 0;
        while (n2 < n) {
            SolverVariable solverVariable2 = rowVariables.variableAt(n2);
            float f = rowVariables.valueAt(n2);
            this.cursor.variable = solverVariable2;
            if (solverVariable2.inGoal) {
                boolean bl2 = true;
                int n3 = 0;
                while (n3 < 9) {
                    ((SolverVariable)this.cursor.variable).weights[n3] = fArray[n3] * f + ((SolverVariable)this.cursor.variable).weights[n3];
                    // Weights under 0.0001 in size snap to 0; a variable whose nine weights all
                    // snap to 0 leaves the goal.
                    if (Math.abs(((SolverVariable)this.cursor.variable).weights[n3]) < 0.0001f) {
                        ((SolverVariable)this.cursor.variable).weights[n3] = 0.0f;
                    } else {
                        bl2 = false;
                    }
                    ++n3;
                }
                if (bl2) {
                    ((GoalRow)this.cursor.row).removeVariable((SolverVariable)this.cursor.variable);
                }
            } else {
                int n5 = 0;
                while (n5 < 9) {
                    // A variable new to the goal has its weights overwritten rather than added to,
                    // then it is inserted.
                    if (fArray[n5] != 0.0f) {
                        float f2 = fArray[n5] * f;
                        if (Math.abs(f2) < 0.0001f) {
                            f2 = 0.0f;
                        }
                        ((SolverVariable)this.cursor.variable).weights[n5] = f2;
                    } else {
                        ((SolverVariable)this.cursor.variable).weights[n5] = 0.0f;
                    }
                    ++n5;
                }
                this.addVariable(solverVariable2);
            }
            this.constant = linearRow.constant * f + this.constant;
            ++n2;
        }
        // The pivot leaves the goal only after its row's entries have been folded in.
        this.removeVariable(solverVariable);
    }
}
