package strings;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryStringRes {
    public static final int permissionDialogButton = R.string.permission_dialog_button;
    public static final int permissionDialogMessage = R.string.permission_dialog_message;
    public static final int permissionDialogTitle = R.string.permission_dialog_title;
}
