/*
 * Bundles the kit's configs, which can be created only through Builder because the constructor is
 * private. Builder requires the base info and takes six optional configs as mutable properties.
 * build copies their current references into a new instance. build always passes null for the
 * prefetch, SSP, SDUI and debug parameters, which are not stored, and the matching getters always
 * return null. ContainerManager.initialize reads the base info, monitor, Lynx, web, resource and
 * bridge configs from the result.
 */
package app.hybrid.runtime

import app.hybrid.kit.KitEmptyHolder
import app.hybrid.kit.KitInitParams
import app.hybrid.kit.KitSessionConfig
import app.hybrid.kit.KitTagMarker
import app.hybrid.kit.LoggerHolder
import app.hybrid.kit.LynxConfig
import app.hybrid.kit.PrefetchConfig
import app.hybrid.kit.ResourceInfoProvider
import app.hybrid.kit.SduiConfig
import app.hybrid.kit.SspConfig
import com.bytedance.forest.model.a_2

/**
 * HybridConfig - Hybrid 框架配置
 */
open class HybridConfig private constructor(
    /** 基础信息配置 */
    val baseInfo: KitInitParams,
    /** 监控配置 */
    val monitorConfig: KitSessionConfig?,
    /** Lynx 配置 */
    val lynxConfig: LynxConfig?,
    /** Forest（资源加载）配置 */
    val resourceConfig: a_2?,
    /** Web 配置 */
    val webConfig: KitTagMarker?,
    /** 桥接配置 */
    val bridgeConfig: ResourceInfoProvider?,
    /** 日志配置 */
    val logConfig: LoggerHolder?,
    // 以下参数不会被保存
    prefetchConfig: PrefetchConfig?,
    sspConfig: SspConfig?,
    sduiConfig: SduiConfig?,
    debugConfig: KitEmptyHolder?
) {
    /** 调试配置（始终为 null） */
    val debugConfig: KitEmptyHolder? get() = null

    /** 预加载配置（始终为 null） */
    val prefetchConfig: PrefetchConfig? get() = null
    
    /** SSP 配置（始终为 null） */
    val sspConfig: SspConfig? get() = null

    /**
     * Builder 模式构建配置
     *
     * 仅 [baseInfo] 必传，其余配置可按需设置，再通过 [build] 创建实例。
     */
    class Builder(private val baseInfoConfig: KitInitParams) {
        var monitorConfig: KitSessionConfig? = null
        var lynxConfig: LynxConfig? = null
        /**
         * Passed to the constructor as resourceConfig.
         */
        var forestConfig: a_2? = null
        var webConfig: KitTagMarker? = null
        var bridgeConfig: ResourceInfoProvider? = null
        var logConfig: LoggerHolder? = null

        /**
         * Each call makes a new instance from the current property values, so changing the builder
         * afterwards does not affect instances already built.
         */
        fun build(): HybridConfig {
            return HybridConfig(
                baseInfo = baseInfoConfig,
                monitorConfig = monitorConfig,
                lynxConfig = lynxConfig,
                resourceConfig = forestConfig,
                webConfig = webConfig,
                bridgeConfig = bridgeConfig,
                logConfig = logConfig,
                prefetchConfig = null,
                sspConfig = null,
                sduiConfig = null,
                debugConfig = null
            )
        }
    }

    companion object
}
