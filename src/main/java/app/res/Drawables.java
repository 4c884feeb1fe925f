package app.res;

/** The resources that the callers read under this name, each the R value it names. */
public final class Drawables {
    public static final int icon_back = R.drawable.icon_back;
}
