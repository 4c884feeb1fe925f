package resources;

/** The animations that the callers read under this name, each the R value it names. */
public final class AnimationTokens {
    public static final int dropEnter = R.anim.mux_drop_enter;
    public static final int dropExit = R.anim.mux_drop_exit;
}
