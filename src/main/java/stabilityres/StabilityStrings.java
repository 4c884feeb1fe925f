package stabilityres;

/** The resources that the callers read under this name, each the R value it names. */
public final class StabilityStrings {
    public static final int safeModeContent = R.string.safe_mode_content;
}
