/*
 * Builds an ordered chain of permission-config loaders and queries them in turn. createLoaderChain
 * binds the provider to ConfigCache, creates each loader class through its no-argument constructor
 * and gives every loader the same provider. fetchConfig asks the loaders in list order and stops
 * at the first non-null config. It logs which loader produced that config and stores it in
 * ConfigCache. If every loader returns null, the cache is left untouched.
 */
package com.bytedance.sdk.xbridge.auth.loader

import cm0.FallbackLoader
import cm0.RemoteLoader
import cm0.ConfigCache
import cm0.PermissionConfigLoader
import logging.Logger2 as Logger
import zl0.PermissionConfigProvider
import org.json.JSONObject

class PermissionConfigLoaderChain private constructor(
    private val loaders: List<PermissionConfigLoader>,
    private var configProvider: PermissionConfigProvider?
) : PermissionConfigLoader() {
    companion object {
        /**
         * The short chain skips the remote source, so only the stored config and then the fallback
         * are consulted, in that order.
         */
        private val localLoaderClasses = listOf(
            LocalPermissionConfigLoader::class.java,
            FallbackLoader::class.java
        )

        private val fullLoaderClasses = listOf(
            RemoteLoader::class.java,
            LocalPermissionConfigLoader::class.java,
            FallbackLoader::class.java
        )

        /**
         * 创建配置加载器
         *
         * @param useFullLoader true-完整链条, false-最短链条
         */
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun createLoaderChain(
            useFullLoader: Boolean,
            provider: PermissionConfigProvider
        ): PermissionConfigLoaderChain {
            ConfigCache.bindProvider(provider)
            val chain: List<Class<out PermissionConfigLoader>> = if (useFullLoader) fullLoaderClasses else localLoaderClasses
            // newInstance throws when a loader class has no accessible no-argument constructor,
            // which is why the factory declares those two exceptions.
            return chain.map { clazz ->
                clazz.newInstance().also {
                    it.setProvider(provider)
                }
            }.run {
                PermissionConfigLoaderChain(this, provider)
            }
        }
    }

    override fun fetchConfig(): JSONObject? {
        var config: JSONObject? = null
        for (l in loaders) {
            config = l.fetchConfig()
            if (config != null) {
                Logger.info(
                    "PermissionConfigRepository",
                    "fetch config success from $l"
                )
                break
            }
        }
        config?.also { ConfigCache.updateConfig(it) }
        return null
    }

    override fun setProvider(provider: PermissionConfigProvider?) {
        this.configProvider = provider
    }
}
