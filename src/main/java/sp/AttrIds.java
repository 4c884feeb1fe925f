package sp;

/** The resources that the callers read under this name, each the R value it names. */
public final class AttrIds {
    public static final int barBackground = R.color.bar_background;
    public static final int searchBoxBackground = R.color.search_box_background;
}
