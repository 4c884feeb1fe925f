package fq;

/** The resources that the callers read under this name, each the R value it names. */
public final class ChainType {
    public static final int gallery_capture_list_item = R.layout.gallery_capture_list_item;
    public static final int gallery_go_permission_page = R.layout.gallery_go_permission_page;
    public static final int gallery_music_player_view = R.layout.gallery_music_player_view;
}
