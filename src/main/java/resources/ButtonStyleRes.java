package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ButtonStyleRes {
    public static final int boxChecked = R.style.box_checked;
    public static final int boxUnchecked = R.style.box_unchecked;
    public static final int underlineChecked = R.style.underline_checked;
    public static final int underlineError = R.style.underline_error;
    public static final int underlineUnchecked = R.style.underline_unchecked;
}
