package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int errorIllustration = R.drawable.error_illustration;
}
