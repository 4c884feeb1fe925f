package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Anims {
    public static final int close_page_from_bottom = R.anim.close_page_from_bottom;
    public static final int from_bottom = R.anim.from_bottom;
    public static final int from_bottom_global = R.anim.from_bottom_global;
}
