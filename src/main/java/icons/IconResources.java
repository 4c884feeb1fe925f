package icons;

/** The resources that the callers read under this name, each the R value it names. */
public final class IconResources {
    public static final int close = R.drawable.close;
}
