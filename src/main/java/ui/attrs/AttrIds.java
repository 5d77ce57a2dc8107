/*
 * Holds one public static array of twelve int values, reached through the class because the class
 * is abstract.
 */
package ui.attrs;

public abstract class AttrIds {
    public static final int[] attrIds = { 16842948, 16842987, 16842993, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969199, 2130969499, 2130969586, 2130969592, };
}
