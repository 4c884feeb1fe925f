package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int backgroundError = R.drawable.background_error;
    public static final int backgroundNormal = R.drawable.background_normal;
    public static final int backgroundWarning = R.drawable.background_warning;
    public static final int ic_advanced_edit_off = R.drawable.ic_advanced_edit_off;
    public static final int ic_advanced_edit_on = R.drawable.ic_advanced_edit_on;
    public static final int ic_nav_back = R.drawable.ic_nav_back;
    public static final int ic_text_mode_off = R.drawable.ic_text_mode_off;
    public static final int ic_text_mode_on = R.drawable.ic_text_mode_on;
}
