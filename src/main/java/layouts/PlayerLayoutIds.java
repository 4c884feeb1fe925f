package layouts;

/** The resources that the callers read under this name, each the R value it names. */
public final class PlayerLayoutIds {
    public static final int VIDEO_PLAYER_COVER = R.layout.video_player_cover;
}
