package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimRes {
    public static final int closeExit = R.anim.close_exit;
    public static final int openEnter = R.anim.open_enter;
    public static final int stay = R.anim.stay;
}
