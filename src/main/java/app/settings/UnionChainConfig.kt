package app.settings

import com.google.gson.annotations.SerializedName

/** The chain of unknown pages (btm to pre btm), kept across restarts. */
class UnionChainConfig {
    /** 1: the chain is recorded. */
    @SerializedName("switch")
    val switch: Int = 1

    @SerializedName("cache_size")
    val cacheSize: Int = 100

    @SerializedName("event_cache_size")
    val eventCacheSize: Int = 100

    /** 1: events' btms are recorded in their own map. */
    @SerializedName("event_record")
    val eventRecord: Int = 0
}
