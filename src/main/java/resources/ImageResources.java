package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ImageResources {
    public static final int placeholder = R.drawable.placeholder;
    public static final int placeholderRes = R.drawable.placeholder_res;
}
