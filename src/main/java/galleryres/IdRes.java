package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class IdRes {
    public static final int delete = R.id.delete;
    public static final int download = R.id.download;
    public static final int edit = R.id.edit;
    public static final int page_index = R.id.page_index;
    public static final int viewPager = R.id.view_pager;
}
