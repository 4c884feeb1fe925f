/*
 * Exposes integer resource identifiers as static constants, one aliasing a plurals resource.
 */
package app.res;

public final class ExtraResourceIds {

    /**
     * Literal constants like these are inlined into callers at compile time.
     */
    public static final int ID_7F0F0001 = 2131689473;
    public static final int ID_7F0F0003 = 2131689475;

    public static final int usableDuration = R.plurals.usable_duration;
}
