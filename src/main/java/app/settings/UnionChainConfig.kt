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

    /** 1: an unknown page's btm becomes the current page btm when it pauses, and when it resumes. */
    @SerializedName("paused_mode")
    val pausedMode: Int = 0

    @SerializedName("resumed_mode")
    val resumedMode: Int = 0

    /** Bit 1: a paused page's show is sent when an unknown page further on resumes; bit 2: when one further back resumes. */
    @SerializedName("resume_flags")
    val resumeFlags: Int = 3
}
