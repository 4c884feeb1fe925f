/*
 * Holds icons for input, navigation, playback and empty states under the names the callers read.
 * Each field copies one R.drawable value.
 */
package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconRes {
    /**
     * The one upper-case field; its resource is R.drawable.clear.
     */
    public static final int CLEAR = R.drawable.clear;
    /**
     * Same R value as ScanCodeIcons.back; iconBack and navBack are other resources.
     */
    public static final int back = R.drawable.back;
    public static final int emoji = R.drawable.emoji;
    /**
     * emptySearch and searchEmpty are two distinct resources despite their similar names.
     */
    public static final int emptySearch = R.drawable.empty_search;
    public static final int emptyState = R.drawable.empty_state;
    public static final int iconBack = R.drawable.icon_back;
    public static final int keyboard = R.drawable.keyboard;
    public static final int navBack = R.drawable.nav_back;
    public static final int quickReply = R.drawable.quick_reply;
    public static final int right_nav = R.drawable.right_nav;
    public static final int searchEmpty = R.drawable.search_empty;
    public static final int ticket = R.drawable.ticket;
    public static final int pause = R.drawable.pause;
    public static final int play = R.drawable.play;
}
