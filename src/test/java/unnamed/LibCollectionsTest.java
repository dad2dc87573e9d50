/*
 * Exercises plain JVM collections and solver pieces without the Android runtime. It covers
 * LongSparseMap ordering, growth, replacement, cloning and self-reference in toString, and
 * FileTreeIterator's walk order and exhaustion. It also covers GoalRow's pivot choice and its
 * substitution of a pivot row, using variables built with only their strongest and weakest weights
 * set.
 */
package unnamed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

/** LongSparseMap, FileTreeIterator and GoalRow: plain JVM code, no Android runtime needed. */
public class LibCollectionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void longSparseMapKeepsKeysSortedWhileGrowingAndReplacing() {
        LongSparseMap map = new LongSparseMap();
        // Descending keys insert at the front each time; 20 entries outgrow the first 14 slots.
        for (long key = 40; key > 0; key -= 2) {
            map.put(key, "v" + key);
        }
        // 21 lands between 20 and 22, and putting 10 again replaces its value, so the size is 20 +
        // 1.
        map.put(21, "odd");
        map.put(10, "ten");
        assertEquals(21, map.size());
        for (long key = 2; key <= 40; key += 2) {
            assertEquals(key == 10 ? "ten" : "v" + key, map.get(key));
        }
        assertEquals("odd", map.get(21));
        assertNull(map.get(3));
        assertNull(map.get(41));
        // toString lists entries in ascending key order.
        assertTrue(map.toString().startsWith("{2=v2, 4=v4, 6=v6, 8=v8, 10=ten, 12=v12, 14=v14, 16=v16, 18=v18, 20=v20, 21=odd, 22=v22,"));
    }

    @Test
    public void longSparseMapCloneIsIndependentAndToStringMarksItself() {
        LongSparseMap map = new LongSparseMap();
        assertEquals("{}", map.toString());
        // The map is stored as its own value, which toString prints as (this Map) instead of
        // recursing.
        map.put(5, map);
        map.put(-1, "a");
        LongSparseMap copy = (LongSparseMap) map.clone();
        copy.put(-1, "b");
        copy.put(7, "c");
        // Puts made after the clone on either map do not show in the other.
        map.put(9, "d");
        assertEquals("{-1=a, 5=(this Map), 9=d}", map.toString());
        // The copy shares the stored values, so its entry 5 is the original map.
        assertEquals("{-1=b, 5={-1=a, 5=(this Map), 9=d}, 7=c}", copy.toString());
    }

    @Test
    public void fileTreeIteratorGivesRootThenChildrenThenNull() throws Exception {
        File dir = tmp.newFolder("d");
        File a = new File(dir, "a.pcm");
        File b = new File(dir, "b");
        assertTrue(a.createNewFile() && b.mkdir());
        FileTreeIterator walk = new FileTreeIterator(dir);
        assertEquals(dir, walk.next());
        // The two children are compared as a set, so their order is not checked.
        HashSet<File> children = new HashSet<>(Arrays.asList(walk.next(), walk.next()));
        assertEquals(new HashSet<>(Arrays.asList(a, b)), children);
        // Once exhausted, next keeps returning null.
        assertNull(walk.next());
        assertNull(walk.next());
        // An empty folder and a plain file have nothing after the root.
        for (File root : new File[] {b, a}) {
            FileTreeIterator single = new FileTreeIterator(root);
            assertEquals(root, single.next());
            assertNull(single.next());
        }
    }

    /**
     * Sets only slots 8 and 0 of a new variable's weights, leaving the rest as constructed.
     */
    private static SolverVariable variable(int id, float strongest, float weakest) {
        SolverVariable v = new SolverVariable(id);
        v.weights[8] = strongest;
        v.weights[0] = weakest;
        return v;
    }

    @Test
    public void goalRowPivotIsTheSmallestNegativeNotAvoided() {
        GoalRow goal = new GoalRow(new VariableCache());
        boolean[] avoid = new boolean[8];
        assertTrue(goal.isEmpty());
        goal.addVariable(variable(1, 2, 0));
        // A goal holding only a positive weight has no pivot.
        assertNull(goal.selectPivot(avoid));
        SolverVariable minusOne = variable(2, -1, 0);
        SolverVariable minusThree = variable(3, -3, 0);
        SolverVariable minusThreeLower = variable(4, -3, -1);
        SolverVariable avoided = variable(5, -9, 0);
        for (SolverVariable v : new SolverVariable[] {minusOne, minusThree, minusThreeLower, avoided}) {
            goal.addVariable(v);
            assertTrue(v.inGoal);
        }
        // avoid is indexed by variable id, so it rules out variable 5 despite its -9.
        avoid[5] = true;
        // Index 8 decides first; a tie there goes to the lower weights.
        assertSame(minusThreeLower, goal.selectPivot(avoid));
        // Removal clears inGoal and the next best -3 is chosen.
        goal.removeVariable(minusThreeLower);
        assertFalse(minusThreeLower.inGoal);
        assertSame(minusThree, goal.selectPivot(avoid));
    }

    @Test
    public void goalRowUpdateFromRowSubstitutesThePivot() {
        GoalRow goal = new GoalRow(new VariableCache());
        SolverVariable pivot = variable(1, 2, 1);
        SolverVariable cancelled = variable(2, -2, -1);
        SolverVariable fresh = variable(3, 7, 7);
        goal.addVariable(pivot);
        goal.addVariable(cancelled);
        LinearRow row = new LinearRow(new VariableCache());
        String before = goal.toString();
        // A row without a pivot leaves the goal unchanged.
        goal.updateFromRow(null, row, false);
        assertEquals(before, goal.toString());
        row.pivot = pivot;
        row.constant = 3;
        row.entries.put(cancelled, 1);
        row.entries.put(fresh, -0.5f);
        // pivot holds 1 at slot 0 and 2 at slot 8, so cancelled's -1 and -2 go to zero, while
        // fresh ends at -0.5 and -1.0 with its own 7s not kept.
        goal.updateFromRow(null, row, false);
        // cancelled + 1 * pivot weights is all zero, so it leaves; fresh joins with -0.5 * pivot weights.
        assertTrue(!cancelled.inGoal && !pivot.inGoal && fresh.inGoal);
        // The printed constant is 1.5, the weights run from slot 0 to slot 8, and only v3 is left.
        assertEquals(" goal -> (1.5) : [ -0.5 0.0 0.0 0.0 0.0 0.0 0.0 0.0 -1.0 ] v3 ", goal.toString());
    }
}
