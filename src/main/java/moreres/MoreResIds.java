package moreres;

/** The resources that the callers read under this name, each the R value it names. */
public final class MoreResIds {
    public static final int more_content = R.string.more_content;
    public static final int tool_bar_layout = R.string.tool_bar_layout;
}
