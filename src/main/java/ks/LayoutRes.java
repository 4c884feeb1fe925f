package ks;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutRes {
    public static final int videoPlayerCover = R.layout.video_player_cover;
}
