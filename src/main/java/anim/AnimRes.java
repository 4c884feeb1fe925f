package anim;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimRes {
    public static final int ENTER = R.anim.enter;
    public static final int EXIT = R.anim.exit;
}
