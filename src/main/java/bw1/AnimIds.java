package bw1;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimIds {
    public static final int welcome_exit = R.anim.welcome_exit;
}
