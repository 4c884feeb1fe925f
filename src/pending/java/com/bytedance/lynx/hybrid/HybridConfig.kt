/*
 * Holds one set of optional hybrid configuration objects, which callers create through the
 * companion build function. That function makes a builder with the required PreloadHandler, runs
 * the caller's block so it can call setters on the builder, and then builds. The builder always
 * passes null for the resource, loader, adapter provider and extra parameters. The constructor
 * does not store those four, so their getters return null. Every stored field is read-only after
 * construction.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.forest.model.ForestConfig
import hybridconfig.AdapterConfig
import hybridconfig.AdapterProvider
import hybridconfig.CdnConfig
import hybridconfig.ContainerConfig
import hybridconfig.LoaderConfig
import hybridconfig.MonitorConfig
import hybridconfig.OptimizeConfig
import hybridconfig.PreloadHandler
import hybridconfig.ResourceConfig
import hybridconfig.SettingsConfig

/**
 * The private constructor is reachable from the nested builder. The last four parameters are not
 * properties, so whatever they receive is dropped.
 */
open class HybridConfig private constructor(val baseInfoConfig: PreloadHandler,
                                            val kitConfig: MonitorConfig?,
                                            val settingsConfig: SettingsConfig?,
                                            val forestConfig: ForestConfig?,
                                            private val adapterConfig: AdapterConfig?,
                                            val containerConfig: ContainerConfig?,
                                            val cdnConfig: CdnConfig?,
                                            resourceConfig: ResourceConfig?,
                                            loaderConfig: LoaderConfig?,
                                            adapterProVider: AdapterProvider?,
                                            extra: OptimizeConfig?) {
    /**
     * Because the constructor is internal, code outside the module gets a builder only through the
     * companion build. Each setter overwrites its field, so the last call wins, and a field that
     * is never set stays null.
     */
    class HybridConfigBuilder internal constructor(private val baseInfoConfig: PreloadHandler) {
        private var settingsConfig: SettingsConfig? = null
        private var forestConfig: ForestConfig? = null
        private var adapterConfig: AdapterConfig? = null
        private var containerConfig: ContainerConfig? = null
        private var kitConfig: MonitorConfig? = null
        private var cdnConfig: CdnConfig? = null

        fun setSettingsConfig(settingsConfig: SettingsConfig?) {
            this.settingsConfig = settingsConfig
        }

        fun setKitConfig(config: MonitorConfig?) {
            kitConfig = config
        }

        fun setAdapterConfig(adapterConfig: AdapterConfig?) {
            this.adapterConfig = adapterConfig
        }

        fun setContainerConfig(containerConfig: ContainerConfig?) {
            this.containerConfig = containerConfig
        }

        fun setCdnConfig(cdnConfig: CdnConfig?) {
            this.cdnConfig = cdnConfig
        }

        fun setForestConfig(forestConfig: ForestConfig?) {
            this.forestConfig = forestConfig
        }

        /**
         * Each call makes a new HybridConfig from the builder's current fields, so calling it
         * twice gives two separate objects with the same values.
         */
        fun build(): HybridConfig {
            return HybridConfig(baseInfoConfig,
                kitConfig,
                settingsConfig,
                forestConfig,
                adapterConfig,
                containerConfig,
                cdnConfig,
                null,
                null,
                null,
                null)
        }
    }

    // The builder never supplies these configs, so they are always absent
    fun getResourceConfig(): ResourceConfig? = null

    fun getLoaderConfig(): LoaderConfig? = null

    fun getOptimizeConfig(): OptimizeConfig? = null

    /**
     * This is the only outside read of adapterConfig, because the property is private. It is null
     * when setAdapterConfig was never called or was given null.
     */
    fun getAdapterConfigOrNull(): AdapterConfig? = adapterConfig

    companion object {
        /**
         * The block runs before build, so it can only shape this one config. For example,
         * build(handler) { setCdnConfig(c) } gives cdnConfig c and null for every other optional
         * config.
         */
        fun build(baseInfoConfig: PreloadHandler, block: HybridConfigBuilder.() -> Unit): HybridConfig {
            val builder = HybridConfigBuilder(baseInfoConfig)
            block.invoke(builder)
            return builder.build()
        }
    }
}
