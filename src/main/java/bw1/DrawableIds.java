package bw1;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableIds {
    public static final int welcome_confirm_image = R.drawable.welcome_confirm_image;
}
