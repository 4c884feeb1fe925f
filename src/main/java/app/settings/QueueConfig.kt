package app.settings

import com.google.gson.annotations.SerializedName

/** The queue of buffered btms waiting for the page they open. */
class QueueConfig {
    /** 1: no btm is queued. */
    @SerializedName("disable_queue")
    val disableQueue: Int = 0

    /** 1: the queue is emptied before each btm is added. */
    @SerializedName("clear_before_enqueue")
    val clearBeforeEnqueue: Int = 0

    /** 1: a page's first resume takes the current buffer. */
    @SerializedName("first_resume_use_buffer")
    val firstResumeUseBuffer: Int = 0

    /** Queue features switched off by error code. */
    @SerializedName("disabled_features")
    val disabledFeatures: List<Int> = emptyList()
}
