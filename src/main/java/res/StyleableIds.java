package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StyleableIds {
    public static final int ACCOUNT_INPUT_FIELD = R.style.account_input_field;
    public static final int ERROR_COLOR = R.color.error_color;
    public static final int INPUT_TYPE = R.style.input_type;
    public static final int[] MuxWarningEditArea = R.styleable.MuxWarningEditArea;
    public static final int MuxWarningEditArea_errorText = R.styleable.MuxWarningEditArea_errorText;
    public static final int MuxWarningEditArea_hintText = R.styleable.MuxWarningEditArea_hintText;
    public static final int MuxWarningEditArea_imageHeight = R.styleable.MuxWarningEditArea_imageHeight;
    public static final int MuxWarningEditArea_mode = R.styleable.MuxWarningEditArea_mode;
    public static final int TEXT_COLOR = R.color.text_color;
    public static final int WARNING_COLOR = R.color.warning_color;
}
