package app.settings

import com.google.gson.annotations.SerializedName

/** The SDK's main switches. */
class CommonConfig {
    /** 1: BTM is on. */
    @SerializedName("btm_enable")
    private val btmEnable: Int = 1

    /** 1: sent events are checked for their btm params. */
    @SerializedName("event_check_enable")
    private val eventCheckEnable: Int = 0

    @SerializedName("source_btm_token_config")
    private val sourceBtmTokenConfig: SourceBtmTokenConfig = SourceBtmTokenConfig()

    fun btmEnable(): Int = btmEnable

    fun eventCheckEnable(): Int = eventCheckEnable

    val checkerSwitch: Int get() = eventCheckEnable

    /** How many events wait for the checkers at most, and how long (ms) the checker waits before it starts. */
    @SerializedName("event_check_queue_size")
    val queueSize: Int = 100

    @SerializedName("event_check_delay")
    val length: Int = 0

    fun sourceBtmTokenConfig(): SourceBtmTokenConfig = sourceBtmTokenConfig
}
