/*
 * Holds layout identifiers for video playback screens: three fixed numeric constants, then aliases
 * of R.layout entries for the player cover and for a video feed fragment and activity.
 */
package app.resource.misc;

public final class PlayerLayoutIds {
    public static final int firstId = 2131493612;

    public static final int secondId = 2131493613;

    public static final int thirdId = 2131493618;

    public static final int VIDEO_PLAYER_COVER = R.layout.video_player_cover;
    public static final int video_center_video_player_feed_fragment = R.layout.video_center_video_player_feed_fragment;
    public static final int video_center_viode_player_feed_activity = R.layout.video_center_viode_player_feed_activity;
}
