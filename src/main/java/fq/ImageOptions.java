package fq;

/** The resources that the callers read under this name, each the R value it names. */
public final class ImageOptions {
    public static final int artist_text = R.id.artist_text;
    public static final int button = R.id.button;
    public static final int cover_image = R.id.cover_image;
    public static final int current_time_text = R.id.current_time_text;
    public static final int hint_text = R.id.hint_text;
    public static final int image_view = R.id.image_view;
    public static final int music_title_text = R.id.title_text;
    public static final int nav_bar = R.id.nav_bar;
    public static final int placeholder_view = R.id.placeholder_view;
    public static final int play_icon = R.id.play_icon;
    public static final int player_state_view = R.id.player_state_view;
    public static final int progress_slider = R.id.progress_slider;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int title_text = R.id.title_text;
    public static final int total_time_text = R.id.total_time_text;
}
