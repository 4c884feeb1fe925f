package muxres;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIds {
    public static final int dropLayout = R.layout.drop_layout;
    public static final int itemLayout = R.layout.item_layout;
    public static final int loading = R.layout.loading;
}
