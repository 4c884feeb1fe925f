/*
 * Loads the compression config from the registry store on first use and caches it, falling back to
 * a default config with compression switched off while no stored config is available.
 */
package app.accessrecord

import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry

/**
 * 压缩配置持有者
 *
 * geckosdk_download_without_decompress_config
 * enable：总开关
 * aks：需要压缩的 accesskey 列表
 * compress_interval：压缩间隔
 * skip_channel_list：需要跳过压缩校验的 channel 列表
 */
@ConfigKey("geckosdk_download_without_decompress_config")
object CompressConfigHolder {
    
    /**
     * 缓存的配置
     */
    private var cachedConfig: GeckoCompressConfig? = null
    
    /**
     * 兜底配置：默认不开启压缩
     */
    @DefaultConfig(isDefault = true)
    private val defaultConfig = GeckoCompressConfig()
    
    /**
     * 获取配置
     * @return 配置实例
     */
    @JvmStatic
    fun getConfig(): GeckoCompressConfig {
        if (cachedConfig == null) {
            // Only a non-null result is cached, so a null lookup is retried on every call.
            cachedConfig = ServiceRegistry.getStore().get(CompressConfigHolder::class.java)
        }
        return cachedConfig ?: defaultConfig
    }
}
