/*
 * Holds four int identifier constants, each a public static final compile-time value.
 */
package app.resources4;

public final class ResourceIds {
    public static final int buttonId = 2131231133;
    public static final int titleId = 2131231137;
    public static final int iconId = 2131231650;
    public static final int rootId = 2131231667;
}
