package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class MuxColors {
    public static final int bar_background = R.color.bar_background;
}
