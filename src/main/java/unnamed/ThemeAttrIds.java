/*
 * Holds one shared static array of twelve integer attribute ids, in ascending order.
 */
package unnamed;

public abstract class ThemeAttrIds {

    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969153, 2130969428, 2130969481, 2130969488};
}
