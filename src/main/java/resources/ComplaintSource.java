/*
 * Gathers ids of three resource kinds under one class: drawables, view ids and layouts, all as
 * plain ints. A view id passed where a layout id is wanted still compiles.
 */
package resources;

/** The resources that the callers read under this name, each the R value it names. */
public final class ComplaintSource {
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int buyerAppToko = R.drawable.chat_buyer_app_toko;
    public static final int buyerAppTts = R.drawable.chat_buyer_app_tts;
    public static final int arrowIcon = R.id.arrow_icon;
    public static final int divider = R.id.divider;
    public static final int editText = R.id.edit_text;
    public static final int emptyLayout = R.id.empty_layout;
    public static final int filterLayout = R.id.filter_layout;
    /**
     * icon, itemIcon and statusIcon all hold R.id.icon, so a lookup through any of them finds the
     * same view in a given layout.
     */
    public static final int icon = R.id.icon;
    public static final int itemIcon = R.id.icon;
    /**
     * itemText and text share R.id.text, just as suggestTitle and titleText share R.id.title_text;
     * which view each one finds depends on the layout it is looked up in.
     */
    public static final int itemText = R.id.text;
    public static final int layout = R.id.layout;
    public static final int navBar = R.id.nav_bar;
    public static final int powerList = R.id.power_list;
    public static final int scrollView = R.id.scroll_view;
    public static final int searchField = R.id.search_field;
    public static final int separator = R.id.separator;
    public static final int stateView = R.id.state_view;
    public static final int statusIcon = R.id.icon;
    public static final int submitButton = R.id.submit_button;
    public static final int submitSuccess = R.id.submit_success;
    public static final int suggestTitle = R.id.title_text;
    public static final int text = R.id.text;
    public static final int titleText = R.id.title_text;
    /**
     * The five video center fields from here on are layout ids, not view ids.
     */
    public static final int videoCenterSongDetail = R.layout.video_center_song_detail;
    public static final int videoCenterSongsTabFragment = R.layout.video_center_songs_tab_fragment;
    public static final int videoCenterSongsTabSongsListCell = R.layout.video_center_songs_tab_songs_list_cell;
    public static final int videoCenterTemplatePlayer = R.layout.video_center_template_player;
    public static final int videoCenterTemplateRelatedVideoItem = R.layout.video_center_template_related_video_item;
}
