package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimRes {
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int stayAnim = R.anim.stay_anim;
}
