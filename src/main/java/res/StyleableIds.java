/*
 * Holds two views' styleable arrays and their attribute indices, under the names the callers read.
 * The upper-case fields belong to AccountInputField, and the MuxWarningEditArea fields belong to
 * that array.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class StyleableIds {
    /**
     * ACCOUNT_INPUT_FIELD is the array that ERROR_COLOR, INPUT_TYPE, TEXT_COLOR and WARNING_COLOR
     * index into; those four names drop the AccountInputField prefix.
     */
    public static final int[] ACCOUNT_INPUT_FIELD = R.styleable.AccountInputField;
    public static final int ERROR_COLOR = R.styleable.AccountInputField_errorColor;
    /**
     * INPUT_TYPE and TEXT_COLOR read the platform android:inputType and android:textColor
     * attributes declared inside AccountInputField.
     */
    public static final int INPUT_TYPE = R.styleable.AccountInputField_android_inputType;
    public static final int[] MuxWarningEditArea = R.styleable.MuxWarningEditArea;
    public static final int MuxWarningEditArea_errorText = R.styleable.MuxWarningEditArea_errorText;
    public static final int MuxWarningEditArea_hintText = R.styleable.MuxWarningEditArea_hintText;
    public static final int MuxWarningEditArea_imageHeight = R.styleable.MuxWarningEditArea_imageHeight;
    public static final int MuxWarningEditArea_mode = R.styleable.MuxWarningEditArea_mode;
    public static final int TEXT_COLOR = R.styleable.AccountInputField_android_textColor;
    public static final int WARNING_COLOR = R.styleable.AccountInputField_warningColor;
}
