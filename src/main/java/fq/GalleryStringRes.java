package fq;

/** The resources that the callers read under this name, each the R value it names. */
public final class GalleryStringRes {
    public static final int gallery_permission_camera_intro = R.string.gallery_permission_camera_intro;
    public static final int network_error = R.string.network_error;
    public static final int send = R.string.send;
}
