package app.settings

import com.google.gson.annotations.SerializedName

/** How a source btm token that opens a page (from a push, a link) is taken up. */
class SourceBtmTokenConfig {
    /** 1: source btm tokens are taken up. */
    @SerializedName("enable")
    private val enable: Int = 1

    /** 0: off; otherwise the way a token is handled. */
    @SerializedName("handle_mode")
    private val handleMode: Int = 1

    /** Pages (class names) whose source btm tokens are always taken up. */
    @SerializedName("whitelist")
    private val whitelist: List<String> = emptyList()

    fun enable(): Int = enable

    fun handleMode(): Int = handleMode

    fun whitelist(): List<String> = whitelist
}
