package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ScanCodeIcons {
    public static final int back = R.drawable.back;
}
