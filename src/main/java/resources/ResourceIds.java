package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ResourceIds {
    public static final int cameraPermissionMessage = R.string.camera_permission_message;
}
