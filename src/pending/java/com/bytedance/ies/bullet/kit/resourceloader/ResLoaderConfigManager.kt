/*
 * Keeps one shared manager holding a current resource-loader config plus a per-service config map;
 * the instance is built on first access through a private holder object.
 */
package com.bytedance.ies.bullet.kit.resourceloader

import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.resourceloader.config.GeckoConfig

import j00.GeckoCallback
import j00.LoaderCallback
import j00.ResLoaderConfig

class ResLoaderConfigManager private constructor() {
    /**
     * Starts with empty strings and callback objects that override nothing, so the field is
     * non-null from construction.
     */
    private var config: ResLoaderConfig = ResLoaderConfig(
        "",
        "",
        listOf(""),
        "",
        "",
        "",
        GeckoConfig("", "", object : GeckoCallback {}),
        null,
        object : LoaderCallback {}
    )

    /**
     * Keyed by service instance, so each IResourceLoaderService can keep its own config.
     */
    private var configs = mutableMapOf<IResourceLoaderService, ResLoaderConfig>()

    companion object {
        val instance: ResLoaderConfigManager
            get() = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = ResLoaderConfigManager()
    }
}
