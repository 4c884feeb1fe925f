package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StyleableIds {
    public static final int ACCOUNT_INPUT_FIELD = R.style.account_input_field;
    public static final int ERROR_COLOR = R.color.error_color;
    public static final int INPUT_TYPE = R.style.input_type;
    public static final int MuxWarningEditArea = R.style.mux_warning_edit_area;
    public static final int MuxWarningEditArea_errorText = R.string.mux_warning_edit_area_error_text;
    public static final int MuxWarningEditArea_hintText = R.string.mux_warning_edit_area_hint_text;
    public static final int MuxWarningEditArea_imageHeight = R.dimen.mux_warning_edit_area_image_height;
    public static final int MuxWarningEditArea_mode = R.style.mux_warning_edit_area_mode;
    public static final int TEXT_COLOR = R.color.text_color;
    public static final int WARNING_COLOR = R.color.warning_color;
}
