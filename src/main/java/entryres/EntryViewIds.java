package entryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class EntryViewIds {
    public static final int navBarId = R.id.nav_bar;
    public static final int pagerId = R.id.pager;
    public static final int subtitleTextId = R.id.subtitle_text;
    public static final int tabViewId = R.id.tab_view;
    public static final int titleTextId = R.id.title_text;
}
