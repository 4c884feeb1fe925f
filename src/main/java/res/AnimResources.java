package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class AnimResources {
    public static final int panel_enter = R.anim.panel_enter;
    public static final int panel_exit = R.anim.panel_exit;
}
