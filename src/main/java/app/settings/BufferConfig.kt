package app.settings

import com.google.gson.annotations.SerializedName

/** Buffered btms: how long one may wait for its page, and how it is matched. */
class BufferConfig {
    /** After this many ms a btm still queued is reported as lost. */
    @SerializedName("lost_btm_report_delay")
    val lostBtmReportDelay: Long = 10000L

    /** 1: a source token already used may match again. */
    @SerializedName("reuse_used_token")
    val reuseUsedToken: Int = 0

    /** Bit 1: the buffered btm's page node is looked up in its page tree. */
    @SerializedName("page_node_flags")
    val pageNodeFlags: Int = 0
}
