package player;

/** The resources that the callers read under this name, each the R value it names. */
public final class PlayerLayoutIds {
    public static final int video_center_video_player_feed_fragment = R.layout.video_center_video_player_feed_fragment;
    public static final int video_center_viode_player_feed_activity = R.layout.video_center_viode_player_feed_activity;
}
