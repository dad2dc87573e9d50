package unnamed;

/**
 * Stand-in for constraintlayout-core's Cache under the recovered name: the solver's shared pools,
 * which rows are made with; the code reads nothing from it.
 */
public class VariableCache {
}
