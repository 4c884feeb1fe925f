package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ScanCodeStrings {
    public static final int confirm = R.string.confirm;
    public static final int message = R.string.message;
    public static final int title = R.string.title;
}
