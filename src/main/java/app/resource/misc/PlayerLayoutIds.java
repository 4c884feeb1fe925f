package app.resource.misc;

/**
 * Compile-time constants; referencing classes keep their own copy until recompiled.
 */
public final class PlayerLayoutIds {
    public static final int firstId = 2131493612;

    public static final int secondId = 2131493613;

    public static final int thirdId = 2131493618;
}
