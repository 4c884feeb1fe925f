package app.resources4;

public final class LayoutIds {
    /**
     * A compile-time constant, so callers keep the inlined value until they are recompiled.
     */
    public static final int layoutId = 2130968913;
}
