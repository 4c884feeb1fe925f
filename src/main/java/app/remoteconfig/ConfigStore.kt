package app.remoteconfig

import com.bytedance.lynx.hybrid.settings.HybridSettings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The Roma page-session settings (the hybrid settings' "spark_roma_session" entry): which page
 * urls are never given a session, the hosts whose deep paths name a page, and whether an
 * unmatched page is checked against the offline block list. Read on each call, so a settings
 * update is seen at once; a missing or unreadable entry gives the defaults (nothing blocked, no
 * hosts, no block check).
 */
object ConfigStore {
    private const val KEY = "spark_roma_session"
    private val gson = Gson()

    private class SessionConfig(
        @SerializedName("enable_block_check") val blockCheckEnabled: Boolean = false,
        @SerializedName("block_list") val blockList: List<String>? = null,
        @SerializedName("host_whitelist") val hostWhitelist: List<String>? = null,
        @SerializedName("falcon_hosts") val falconHosts: List<String>? = null,
    )

    private fun config(): SessionConfig =
        runCatching { HybridSettings.getConfig(KEY)?.let { gson.fromJson(it.toString(), SessionConfig::class.java) } }
            .getOrNull() ?: SessionConfig()

    fun isBlockCheckEnabled(): Boolean = config().blockCheckEnabled

    /** A url is blocked when it starts with an entry of the block list. */
    fun isBlocked(url: String): Boolean = config().blockList.orEmpty().any { it.isNotEmpty() && url.startsWith(it) }

    fun getHostWhitelist(): List<String> = config().hostWhitelist.orEmpty()

    fun getFalconHosts(): List<String> = config().falconHosts.orEmpty()
}
