/*
 * Reads the remote webview_fe_gps_control setting and answers whether GPS control is switched on
 * for a given page dfid.
 */
package app.webview.gps

import com.google.gson.annotations.SerializedName
import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry

/**
 * @Desc: 网页放GPS开关的配置
 */
@ConfigKey("webview_fe_gps_control")
object GpsControlConfig {

    @DefaultConfig(isDefault = true)
    private val DEFAULT_CONFIG = GpsControlSettings(
        enabled = false,
        enableDfids = null
    )

    @JvmStatic
    fun getConfig(): GpsControlSettings? {
        return try {
            // Any exception while obtaining or casting the config falls back to DEFAULT_CONFIG,
            // which is disabled. A null result from the registry is returned as null, and
            // isDfidEnabled then gives false.
            ServiceRegistry.getInstance().obtain(GpsControlConfig::class.java) as GpsControlSettings?
        } catch (e: Exception) {
            DEFAULT_CONFIG
        }
    }

    /**
     * 页面是否开启了GPS控制
     * */
    @JvmStatic
    fun isDfidEnabled(dfid: Int?): Boolean {
        return getConfig()?.let {
            // A null or empty list enables every page once the switch is on. For example,
            // enableDfids [3, 5] gives true for dfid 5, but false for 4 or null.
            it.enabled && (it.enableDfids.isNullOrEmpty() || it.enableDfids.contains(dfid))
        } ?: false
    }

    class GpsControlSettings(
        @SerializedName("enable")
        val enabled: Boolean = false,
        @SerializedName("enableDfids")
        val enableDfids: List<Int>? = emptyList()
    )
}
