package app.settings

import com.google.gson.annotations.SerializedName

/** How a page's source btm (the btm it was entered from) is kept. */
class SourceBtmConfig {
    /** Bit 0: a non-event btm becomes the page's latest btm node. */
    @SerializedName("latest_node_flags")
    val latestNodeFlags: Int = 1

    /** 1: a source btm token that a page was restored from is marked recovered. */
    @SerializedName("mark_recovered")
    val markRecovered: Int = 1

    /** 0: a source btm token that comes through JSB is bound like a plain enter-page btm. */
    @SerializedName("jsb_mode")
    val jsbMode: Int = 0
}
