package accountresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorIds {
    public static final int action_danger = R.color.action_danger;
    public static final int action_primary = R.color.action_primary;
    public static final int empty_text = R.string.empty_text;
}
