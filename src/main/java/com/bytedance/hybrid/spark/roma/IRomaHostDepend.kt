package com.bytedance.hybrid.spark.roma

import org.json.JSONObject

/**
 * app 需要提供各个参数实现
 * ROMA内部不反向依赖、不直接使用app层的类，所有需要的宿主信息都需要通过该依赖注入给 ROMA SDK。
 */
interface IRomaHostDepend {

    /**
     * app ID
     */
    fun getHostAppId(): String

    /**
     * host 名称
     */
    fun getHostName(): String?

    /**
     * 支持的 scheme 集合
     */
    fun getAllowedSchemes(): Set<String>

    /**
     * 支持的 HOSTs 集合
     */
    fun getAllowedHosts(): Set<String>

    /**
     * Hybrid 流程是否 enable
     */
    fun isHostEnabled(): Boolean

    /**
     * 判断 long link 是否在 ROMA 服务范围内
     */
    fun isHttpUrlAllowed(httpUrl: String): Boolean

    /**
     * 判断 short link 是否在 ROMA 服务范围内
     */
    fun isShortLinkAllowed(shortLink: String): Boolean

    /**
     * 事件上报
     */
    fun reportEvent(eventName: String, params: JSONObject)

    /**
     * 获取对应的 service
     */
    fun <T : Any> getService(base: String, service: Class<T>): T?

    /**
     * 获取 SDK 内部部分参数
     */
    fun <T : Any> getTypedValue(key: String, type: Class<T>): T?

    /**
     * 短链兜底参数结构体
    */
    data class FallbackServerParams(
        val aid: String,
        val deviceId: String,
        val versionCode: Long,
        val cpuModel: String?,
        val oid: Int,
        val cdid: String?,
        val extraJson: String?
    )

    /**
     * May return null when the host has no fallback parameters to supply.
     */
    fun getFallbackServerParams(): FallbackServerParams?

    fun getEnv(): DeployEnv

    /**
     * Deployment environment reported by the host; selects which environment the SDK targets.
     */
    enum class DeployEnv {
        PPE, BOE, PROD
    }
}
