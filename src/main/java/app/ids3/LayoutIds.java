/*
 * Holds one integer layout identifier constant for the package.
 */
package app.ids3;

public final class LayoutIds {
    public static final int layoutId = 0x7f0c0139;
}
