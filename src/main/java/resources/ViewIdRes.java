/*
 * View ids only, each an R.id int, and many fields alias the same id. Lookups under different
 * names therefore return the same view in a given layout.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ViewIdRes {
    public static final int actionContainer = R.id.action_container;
    public static final int badge = R.id.mux_alert_badge;
    public static final int badgeImage = R.id.fresco_image_view2;
    /**
     * bannerButton and primaryButton both hold R.id.m4_b_button, while secondaryButton is
     * m4_b_button2.
     */
    public static final int bannerButton = R.id.m4_b_button;
    public static final int bannerContainer = R.id.relative_layout;
    /**
     * bannerImage and image share R.id.fresco_image_view, and badgeImage uses fresco_image_view2.
     */
    public static final int bannerImage = R.id.fresco_image_view;
    /**
     * bannerText, headline, label, title and toggleText all hold R.id.mux_text_view, while
     * subtitle, extraText and description or value take the numbered variants 2, 3 and 4.
     */
    public static final int bannerText = R.id.mux_text_view;
    public static final int button = R.id.mux_button;
    public static final int constraintContainer = R.id.constraint_layout;
    /**
     * container and frame share R.id.frame_layout, and infoLayout, layout and tagLayout share
     * R.id.linear_layout, while subtitleLayout uses linear_layout2.
     */
    public static final int container = R.id.frame_layout;
    public static final int contentContainer = R.id.content_container;
    public static final int description = R.id.mux_text_view4;
    public static final int expandableContainer = R.id.expandable_linear_layout;
    public static final int extraText = R.id.mux_text_view3;
    public static final int frame = R.id.frame_layout;
    public static final int headline = R.id.mux_text_view;
    public static final int icon = R.id.mux_icon_view;
    public static final int image = R.id.fresco_image_view;
    public static final int infoLayout = R.id.linear_layout;
    public static final int label = R.id.mux_text_view;
    public static final int layout = R.id.linear_layout;
    public static final int primaryButton = R.id.m4_b_button;
    public static final int secondaryButton = R.id.m4_b_button2;
    public static final int sectionInfoTag = R.id.section_info_tag;
    public static final int sectionListWrapper = R.id.section_list_wrapper;
    public static final int subtitle = R.id.mux_text_view2;
    public static final int subtitleLayout = R.id.linear_layout2;
    public static final int tag = R.id.mux_tag;
    public static final int tagLayout = R.id.linear_layout;
    public static final int title = R.id.mux_text_view;
    public static final int titleView = R.id.title_view;
    public static final int toggle = R.id.toggle_view;
    public static final int toggleText = R.id.mux_text_view;
    public static final int value = R.id.mux_text_view4;
}
