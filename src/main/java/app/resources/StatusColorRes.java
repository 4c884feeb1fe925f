package app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class StatusColorRes {
    public static final int statusBarColor = R.color.status_bar_color;
}
