package app.theme;

/** The resources that the callers read under this name, each the R value it names. */
public final class ButtonStyleRes {
    public static final int PLACEHOLDER_ICON = R.drawable.placeholder_icon;
}
