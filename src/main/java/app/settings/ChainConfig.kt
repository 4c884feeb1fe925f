package app.settings

import com.google.gson.annotations.SerializedName

/** Sizes of the btm chain's maps. */
class ChainConfig {
    @SerializedName("max_btm_chain_size")
    private val maxBtmChainSize: Int = 1000

    @SerializedName("max_event_chain_size")
    private val maxEventChainSize: Int = 200

    @SerializedName("max_show_id_duration_size")
    private val maxShowIdDurationSize: Int = 200

    /** 1: event btms go to the event chain, apart from page btms. */
    @SerializedName("event_chain_mode")
    private val eventChainMode: Int = 0

    /** 1: an event's btm and the chain's newest page are matched up when they share a show id. */
    @SerializedName("mode")
    val mode: Int = 0

    fun maxBtmChainSize(): Int = maxBtmChainSize

    fun maxEventChainSize(): Int = maxEventChainSize

    fun maxShowIdDurationSize(): Int = maxShowIdDurationSize

    fun eventChainMode(): Int = eventChainMode
}
