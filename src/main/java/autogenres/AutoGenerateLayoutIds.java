/*
 * Gives callers int constants for the auto-generate layouts, each equal to the R.layout value it
 * copies, so code can reach these layouts by these names.
 */
package autogenres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AutoGenerateLayoutIds {
    public static final int auto_generate_save_progress_view = R.layout.auto_generate_save_progress_view;
    public static final int auto_generate_selling_point_view = R.layout.auto_generate_selling_point_view;
    public static final int auto_generate_video_preview_activity = R.layout.auto_generate_video_preview_activity;
    /**
     * The camelCase names drop the layout's auto_generate_ prefix, while the snake_case names keep
     * the layout's full name.
     */
    public static final int expandableTextView = R.layout.auto_generate_expandable_text_view;
    public static final int goodsCardView = R.layout.auto_generate_goods_card_view;
    public static final int previewActivity = R.layout.auto_generate_preview_activity;
    public static final int previewVideoCard = R.layout.auto_generate_preview_video_card;
}
