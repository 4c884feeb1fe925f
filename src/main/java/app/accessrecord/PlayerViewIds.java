package app.accessrecord;

/** The resources that the callers read under this name, each the R value it names. */
public final class PlayerViewIds {
    public static final int coverContainer = R.id.cover_container;
    public static final int playerContainer = R.id.player_container;
}
