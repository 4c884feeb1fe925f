/*
 * Maps each field to one resource id, all of them R.anim values except im_live_gif.
 */
package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimRes {
    public static final int ENTER = R.anim.enter;
    public static final int EXIT = R.anim.exit;
    public static final int closeExit = R.anim.close_exit;
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int no_anim = R.anim.no_anim;
    public static final int openEnter = R.anim.open_enter;
    public static final int slide_down = R.anim.slide_down;
    public static final int slight_down = R.anim.slight_down;
    public static final int stay = R.anim.stay;
    public static final int stayAnim = R.anim.stay_anim;
    /**
     * This one is an R.drawable id, so it must not be passed where an animation resource is
     * expected.
     */
    public static final int im_live_gif = R.drawable.im_live_gif;
    /**
     * The field name differs from the resource name here: hold reads R.anim.gallery_hold.
     */
    public static final int hold = R.anim.gallery_hold;
}
