package app.layout;

/** The resources that the callers read under this name, each the R value it names. */
public final class LayoutIdRes {
    public static final int defaultId = R.layout.default_id;
}
