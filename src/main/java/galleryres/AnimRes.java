package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimRes {
    public static final int no_anim = R.anim.no_anim;
    public static final int slide_down = R.anim.slide_down;
    public static final int slight_down = R.anim.slight_down;
}
