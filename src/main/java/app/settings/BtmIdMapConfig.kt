package app.settings

import com.google.gson.annotations.SerializedName

/** Limits and layout of the btm id → page maps that PageRecorder keeps. */
class BtmIdMapConfig {
    /** The main map drops its eldest btm id beyond this count. */
    @SerializedName("max_btm_id_count")
    val maxBtmIdCount: Int = 1000

    /** 1: event btm ids go to a map of their own, apart from page btm ids. */
    @SerializedName("separate_event_map")
    val separateEventMap: Int = 0

    /** 1: a fragment's root view is held weakly by the view itself, not by a weak key. */
    @SerializedName("weak_fragment_view_map")
    val weakFragmentViewMap: Int = 0
}
