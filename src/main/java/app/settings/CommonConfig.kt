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

    fun sourceBtmTokenConfig(): SourceBtmTokenConfig = sourceBtmTokenConfig
}
