package app.app.resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int iconBack = R.drawable.icon_back;
}
