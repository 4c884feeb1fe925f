/*
 * Navigation switches mapped to JSON keys by Gson annotations, with every boolean off by default.
 */
package hybrid.config

import com.google.gson.annotations.SerializedName

/**
 * monitorSwitch is the only var and has no serialized name, so callers may assign it after
 * construction.
 */
data class NavigationConfig(
    // 是否启用导航控制（总开关）
    @SerializedName("enable")
    val enable: Boolean = false,
    // 是否启用 RASP 安全检测
    @SerializedName("enable_rasp")
    val enableRasp: Boolean = false,
    @SerializedName("enable_rasp_monitor")
    val enableRaspMonitor: Boolean = false,
    @SerializedName("enable_router_record")
    val enableRouterRecord: Boolean = false,
    @SerializedName("enable_url_record")
    val enableUrlRecord: Boolean = false,
    var monitorSwitch: (() -> Boolean)? = null
)
