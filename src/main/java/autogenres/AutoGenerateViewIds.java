/*
 * Gives callers int constants for the auto-generate views' ids, each equal to the R.id value it
 * copies, sorted by field name. Several fields share one id.
 */
package autogenres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AutoGenerateViewIds {
    public static final int cover_image = R.id.cover_image;
    public static final int expandableContainer = R.id.container;
    public static final int expandableIcon = R.id.icon;
    /**
     * expandableSubtitle, goodsSubtitle and loadingSubtitle all hold R.id.subtitle and so are the
     * same int. The value alone can't tell these views apart; findViewById resolves it only within
     * the view tree it is called on.
     */
    public static final int expandableSubtitle = R.id.subtitle;
    /**
     * expandableTitle, goodsTitle and videoTitle all hold R.id.title. In the same way, goodsImage,
     * expandableIcon and the others hold generic ids.
     */
    public static final int expandableTitle = R.id.title;
    public static final int goodsImage = R.id.image;
    public static final int goodsPrice = R.id.price;
    public static final int goodsSubtitle = R.id.subtitle;
    public static final int goodsTitle = R.id.title;
    public static final int icon_view = R.id.icon_view;
    public static final int input_view = R.id.input_view;
    public static final int label_view = R.id.label_view;
    public static final int loadingButton = R.id.button;
    public static final int loadingMessage = R.id.message;
    public static final int loadingSpinner = R.id.spinner;
    public static final int loadingSubtitle = R.id.subtitle;
    public static final int nav_bar = R.id.nav_bar;
    public static final int overlay_view = R.id.overlay_view;
    public static final int player_view = R.id.player_view;
    public static final int previewList = R.id.list;
    public static final int previewLoadingView = R.id.loading_view;
    /**
     * Same value as nav_bar.
     */
    public static final int previewNavBar = R.id.nav_bar;
    public static final int primary_button = R.id.primary_button;
    public static final int save_progress_view = R.id.save_progress_view;
    public static final int secondary_button = R.id.secondary_button;
    /**
     * The field is named text_view, but it holds R.id.title_view; there is no id named text_view
     * behind it.
     */
    public static final int text_view = R.id.title_view;
    public static final int value_view = R.id.value_view;
    public static final int videoCover = R.id.cover;
    public static final int videoDuration = R.id.duration;
    public static final int videoTitle = R.id.title;
}
