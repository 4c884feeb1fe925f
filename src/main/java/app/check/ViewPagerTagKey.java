package app.check;

public final class ViewPagerTagKey {
    public final static int resourceId;
    /** The view tag that holds the fragment a page view belongs to. */
    public final static int TAG_FRAGMENT;
    public final static int FRAGMENT_TAG_KEY;
    public final static int fragmentKey;
    static {
        // Read once from the generated resource id when the class initializes.
        resourceId = R.id.m_view_pager_item_count_key;
        TAG_FRAGMENT = R.id.view_pager_fragment_key;
        FRAGMENT_TAG_KEY = TAG_FRAGMENT;
        fragmentKey = TAG_FRAGMENT;
    }
}
