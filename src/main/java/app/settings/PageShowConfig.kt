package app.settings

import com.google.gson.annotations.SerializedName

/** How btm_page_show is sent and kept: repeat resumes, unknown-page returns, and the shows cached for a kill or a crash. */
class PageShowConfig {
    /** Not 0: a page resumed again right after itself is not dispatched again. */
    @SerializedName("cache_mode")
    val cacheMode: Int = 0

    /** 1: a repeat resume is dispatched when an earlier union buffer is ahead of the page. */
    @SerializedName("union_mode")
    val unionMode: Int = 0

    /** 1: the current show is cached when the app goes to the background and dropped when it returns. */
    @SerializedName("kill_flag")
    val killFlag: Int = 0

    /** 1: the kill cache is written at once rather than on the worker. */
    @SerializedName("kill_mode")
    val killMode: Int = 0

    /** 1: the resumed page's show is cached when the app crashes. */
    @SerializedName("crash_record_mode")
    val crashRecordMode: Int = 0

    /** 1: the show's debug params tell whether its btm_pre came from a source token. */
    @SerializedName("token_flag")
    val tokenFlag: Int = 0
}
