package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconIds {
    public static final int mux_ic_close = R.drawable.mux_ic_close;
}
