package ks;

/** The resources that the callers read under this name, each the R value it names. */
public final class ComplaintSource {
    public static final int videoCenterTemplatePlayer = R.layout.video_center_template_player;
    public static final int videoCenterTemplateRelatedVideoItem = R.layout.video_center_template_related_video_item;
}
