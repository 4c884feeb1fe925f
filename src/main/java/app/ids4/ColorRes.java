package app.ids4;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorRes {
    public static final int textPrimary = R.color.text_primary;
    public static final int textSecondary = R.color.text_secondary;
}
