package sp;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int emptySearchIcon = R.drawable.empty_search_icon;
}
