package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class Strings {
    public static final int errorToast = R.string.error_toast;
    public static final int pageTitle = R.string.page_title;
}
