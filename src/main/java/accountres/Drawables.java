package accountres;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int closeIcon = R.drawable.close_icon;
}
