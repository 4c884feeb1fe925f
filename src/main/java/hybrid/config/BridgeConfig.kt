package hybrid.config

import com.google.gson.annotations.SerializedName

/**
 * When Gson fills this from JSON, a missing key can leave a field null, bypassing these Kotlin
 * defaults.
 */
data class BridgeConfig(
    // 是否启用 Bridge 调用控制（总开关）
    @SerializedName("enable")
    val enable: Boolean = false,
    // 是否启用监控安全检测
    @SerializedName("monitor_security_enable")
    val monitorSecurityEnable: Boolean = false,
    //是否启用 RASP 安全运行时检测
    @SerializedName("rasp_security_enable")
    val raspSecurityEnable: Boolean = false,
    // 忽略的 Bridge 方法列表
    @SerializedName("ignore_bridge_method_list")
    val ignoreBridgeMethodList: MutableList<Any> = mutableListOf(),
    // 允许携带参数进行 Bridge 调用的方法列表
    @SerializedName("allow_param_bridge_list")
    val allowParamBridgeList: MutableList<String> = mutableListOf()
)
