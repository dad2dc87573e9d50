/*
 * Holds a one-element int array of attribute ids for shared static use.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] ids = new int[]{2130904034};
}
