package res;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResourceIds {
    public static final int bgVideoCard = R.drawable.bg_video_card;
    public static final int go_permission_desc = R.string.go_permission_desc;
    public static final int go_permission_title = R.string.go_permission_title;
    public static final int ic_close = R.drawable.ic_close;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int permission_camera = R.string.permission_camera;
    public static final int permission_media = R.string.permission_media;
    public static final int permission_storage = R.string.permission_storage;
    public static final int taskCardBackground = R.drawable.task_card_background;
}
