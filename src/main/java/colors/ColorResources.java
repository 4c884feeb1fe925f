package colors;

/** The resources that the callers read under this name, each the R value it names. */
public final class ColorResources {
    public static final int defaultColor = R.color.default_color;
}
