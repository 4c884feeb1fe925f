package is;

/** The resources that the callers read under this name, each the R value it names. */
public final class ComplaintSource {
    public static final int videoCenterSongDetail = R.layout.video_center_song_detail;
    public static final int videoCenterSongsTabFragment = R.layout.video_center_songs_tab_fragment;
    public static final int videoCenterSongsTabSongsListCell = R.layout.video_center_songs_tab_songs_list_cell;
}
