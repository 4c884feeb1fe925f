package app.settings

import com.google.gson.annotations.SerializedName

/** How a resumed page takes its buffered btm. */
class ResumeConfig {
    /** 1: the buffer is checked against the page being resumed. */
    @SerializedName("check_resumed_page")
    val checkResumedPage: Int = 0

    /** 1: a buffer from the same page is skipped. */
    @SerializedName("skip_same_page")
    val skipSamePage: Int = 0

    /** 0: the buffered btm is not restored after a process restart. */
    @SerializedName("restore_buffer_enable")
    val restoreBufferEnable: Int = 1
}
