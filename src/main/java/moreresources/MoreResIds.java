package moreresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class MoreResIds {
    public static final int divider = R.id.divider;
    public static final int headerImage = R.id.header_image;
    public static final int headerTitle = R.id.title_text;
    public static final int listContainer = R.id.list_container;
    public static final int moreList = R.id.list;
    public static final int moreTitle = R.id.title_text;
    public static final int more_content = R.id.more_content;
    public static final int more_toolbar_assem = R.id.more_toolbar_assem;
    public static final int tool_bar_layout = R.id.tool_bar_layout;
}
