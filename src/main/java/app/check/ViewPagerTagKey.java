package app.check;

public final class ViewPagerTagKey {
    public final static int resourceId;
    static {
        // Read once from the generated resource id when the class initializes.
        resourceId = R.id.m_view_pager_item_count_key;
    }
}
