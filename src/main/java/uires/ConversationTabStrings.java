package uires;

/** The resources that the callers read under this name, each the R value it names. */
public final class ConversationTabStrings {
    public static final int skeletonBackground = R.drawable.skeleton_background;
}
