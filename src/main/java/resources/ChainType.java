package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ChainType {
    public static final int activityCustomCapture = R.layout.gallery_custom_capture_activity;
    public static final int chooserLayout = R.layout.gallery_image_chooser_fragment;
}
