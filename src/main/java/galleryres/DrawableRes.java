package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class DrawableRes {
    public static final int place_holder_default = R.drawable.place_holder_default;
}
