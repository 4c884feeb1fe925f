package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class ConversationTabStrings {
    public static final int skeletonBackground = R.drawable.skeleton_background;
    public static final int tabIconDefault = R.drawable.tab_icon_default;
    public static final int tabIconDefaultActive = R.drawable.tab_icon_default_active;
    public static final int tabIconNewStyle = R.drawable.tab_icon_new_style;
    public static final int tabIconNewStyleActive = R.drawable.tab_icon_new_style_active;
}
