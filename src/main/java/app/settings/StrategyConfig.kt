package app.settings

import com.google.gson.annotations.SerializedName

/** When the SDK's deferred work runs. */
class StrategyConfig {
    /** 1: reports wait for the main thread to go idle. */
    @SerializedName("idle_handler_enable")
    private val idleHandlerEnable: Int = 0

    fun idleHandlerEnable(): Int = idleHandlerEnable
}
