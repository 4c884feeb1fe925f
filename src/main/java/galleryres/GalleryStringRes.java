/*
 * Maps each field to one string resource id. The value is an id for a string lookup, not the text
 * itself. Each field either keeps the resource name unchanged or uses a camelCase form of it.
 */
package galleryres;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryStringRes {
    public static final int allMediaTitle = R.string.all_media_title;
    public static final int cameraPermissionTitle = R.string.camera_permission_title;
    /**
     * cancel, confirm and dialogOk each point at their own resource, so editing one label leaves
     * the others as they are.
     */
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int dialogOk = R.string.dialog_ok;
    public static final int gallery_download_audio_image_grant_storage_permission = R.string.gallery_download_audio_image_grant_storage_permission;
    public static final int gallery_permission_camera_intro = R.string.gallery_permission_camera_intro;
    public static final int gallery_rename_failed = R.string.gallery_rename_failed;
    /**
     * gallery_save_failed and save_image_failed are separate resources, as are the matching
     * success and empty pairs, so a wording change has to be made in each.
     */
    public static final int gallery_save_failed = R.string.gallery_save_failed;
    public static final int gallery_save_image_empty = R.string.gallery_save_image_empty;
    public static final int gallery_save_success = R.string.gallery_save_success;
    public static final int network_error = R.string.network_error;
    public static final int noPermission = R.string.no_permission;
    public static final int permissionDialogButton = R.string.permission_dialog_button;
    /**
     * The permission dialog's title, message and button are three separate resources.
     */
    public static final int permissionDialogMessage = R.string.permission_dialog_message;
    public static final int permissionDialogTitle = R.string.permission_dialog_title;
    public static final int removeBackgroundFailed = R.string.remove_background_failed;
    public static final int retake = R.string.retake;
    public static final int save_image = R.string.save_image;
    public static final int save_image_empty = R.string.save_image_empty;
    public static final int save_image_failed = R.string.save_image_failed;
    public static final int save_image_success = R.string.save_image_success;
    public static final int save_image_title = R.string.save_image_title;
    public static final int send = R.string.send;
    public static final int storagePermissionDenied = R.string.storage_permission_denied;
    public static final int storagePermissionHint = R.string.storage_permission_hint;
    public static final int upload = R.string.upload;
}
