package app.settings

import com.google.gson.annotations.SerializedName

/** When the SDK's deferred work runs. */
class StrategyConfig {
    /** 1: reports wait for the main thread to go idle. */
    @SerializedName("idle_handler_enable")
    private val idleHandlerEnable: Int = 0

    fun idleHandlerEnable(): Int = idleHandlerEnable

    /** 2: the log thread is the plain-thread one (V2), else the handler thread. */
    @SerializedName("thread_mode")
    val mode: Int = 0

    /** 1: the shows cached for a crash or a kill are sent at the next start. */
    @SerializedName("report_process_exit")
    val send: Int = 1

    /** How long (ms) the log thread waits before it writes. */
    @SerializedName("alog_sleep_millis")
    val sleepMillis: Long = 0L

    fun threadMode(): Int = mode

    fun reportProcessExit(): Int = send
}
