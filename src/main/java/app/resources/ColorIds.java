package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorIds {
    public static final int confirmButtonColor = R.color.confirm_button_color;
}
