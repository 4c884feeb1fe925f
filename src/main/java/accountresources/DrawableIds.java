package accountresources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int empty_circle_room = R.drawable.empty_circle_room;
    public static final int icon_back_black = R.drawable.icon_back_black;
    public static final int icon_close = R.drawable.icon_close;
    public static final int icon_faq = R.drawable.icon_faq;
}
