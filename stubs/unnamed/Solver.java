package unnamed;

/**
 * Stand-in for constraintlayout-core's LinearSystem under the recovered name: the system a row is
 * updated in; the code reads nothing from it.
 */
public class Solver {
}
