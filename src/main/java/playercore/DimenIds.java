/*
 * Exposes the package's dimension resources as int constants. Each holds the R.dimen id whose
 * snake-case name matches its field. The values are resource ids, not sizes, so callers turn them
 * into pixels through Resources.
 */
package playercore;

/** The resources that the callers read under this name, each the R value it names. */
public final class DimenIds {
    public static final int actionBarBottomPadding = R.dimen.action_bar_bottom_padding;
    public static final int actionBarHeight = R.dimen.action_bar_height;
    /**
     * The fullScreen and preview ids name the same five kinds: delimiter text size, duration text
     * size, play center size, top bar size and top bar top margin.
     */
    public static final int fullScreenDelimiterTextSize = R.dimen.full_screen_delimiter_text_size;
    public static final int fullScreenDurationTextSize = R.dimen.full_screen_duration_text_size;
    public static final int fullScreenPlayCenterSize = R.dimen.full_screen_play_center_size;
    public static final int fullScreenTopBarSize = R.dimen.full_screen_top_bar_size;
    public static final int fullScreenTopBarTopMargin = R.dimen.full_screen_top_bar_top_margin;
    /**
     * Landscape, portrait and preview each have a side margin and a spacer width; landscape and
     * portrait also have a title bar padding.
     */
    public static final int landscapeSideMargin = R.dimen.landscape_side_margin;
    public static final int landscapeSpacerWidth = R.dimen.landscape_spacer_width;
    public static final int landscapeTitleBarPadding = R.dimen.landscape_title_bar_padding;
    public static final int portraitSideMargin = R.dimen.portrait_side_margin;
    public static final int portraitSpacerWidth = R.dimen.portrait_spacer_width;
    public static final int portraitTitleBarPadding = R.dimen.portrait_title_bar_padding;
    public static final int previewDelimiterTextSize = R.dimen.preview_delimiter_text_size;
    public static final int previewDurationTextSize = R.dimen.preview_duration_text_size;
    public static final int previewPlayCenterSize = R.dimen.preview_play_center_size;
    public static final int previewSideMargin = R.dimen.preview_side_margin;
    public static final int previewSpacerWidth = R.dimen.preview_spacer_width;
    public static final int previewTopBarSize = R.dimen.preview_top_bar_size;
    public static final int previewTopBarTopMargin = R.dimen.preview_top_bar_top_margin;
}
