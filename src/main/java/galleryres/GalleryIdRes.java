package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryIdRes {
    public static final int gallery = R.id.gallery;
    public static final int navBarContainer = R.id.nav_bar_container;
    public static final int stateContainer = R.id.state_container;
    public static final int thumbnailContainer = R.id.thumbnail_container;
    public static final int uploadContainer = R.id.upload_container;
    public static final int viewPagerContainer = R.id.view_pager_container;
}
