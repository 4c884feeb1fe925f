package mainres;

/** The resources that the callers read under this name, each the R value it names. */
public final class ConfigHolder {
    public static final int container = R.id.container;
    public static final int footer_frame = R.id.footer_frame;
    public static final int header_frame = R.id.header_frame;
    public static final int view_pager = R.id.view_pager;
}
