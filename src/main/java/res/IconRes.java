package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconRes {
    public static final int back = R.drawable.back;
    public static final int emoji = R.drawable.emoji;
    public static final int emptySearch = R.drawable.empty_search;
    public static final int keyboard = R.drawable.keyboard;
    public static final int navBack = R.drawable.nav_back;
    public static final int quickReply = R.drawable.quick_reply;
    public static final int searchEmpty = R.drawable.search_empty;
}
