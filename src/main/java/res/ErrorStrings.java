package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ErrorStrings {
    public static final int mux_business_error_toast_param_error = R.string.mux_business_error_toast_param_error;
}
