/*
 * Declares the settings interface stored under the "host_config" key; its companion looks up the
 * registered implementation through the service locator and derives two switches from the returned
 * config.
 */
package com.selralin.seller.business.user.impl.config

import com.bytedance.news.common.settings.api.annotation.ISettings

import apihost.ApiHostConfig

import app.registry.ServiceRegistry as ServiceLocator

import settingsstore.SettingsStorage

/**
 * 接口主机配置
 */
@SettingsStorage(storageKey = "host_config")
interface ApiHostSetting : ISettings {

    /**
     * 获取 ApiHostConfig
     */
    fun getApiHostConfig(): ApiHostConfig?

    companion object {

        /**
         * 获取 api 配置
         */
        val apiConfig: ApiHostConfig?
            get() = ServiceLocator.get(ApiHostSetting::class.java).getApiHostConfig()

        /**
         * 是否关闭 TeaTTP
         */
        fun disableTeaTTP(): Boolean {
            val config = apiConfig
            return config?.disableTeaTTP() == true
        }

        /**
         * 是否关闭 Slardar TTP
         */
        fun disableSlardarTTP(): Boolean {
            val config = apiConfig
            val tooltipBundle = config?.tooltipBundle()
            // A missing config or tooltip bundle yields true here, whereas disableTeaTTP falls
            // back to false in the same situation.
            return tooltipBundle?.disableSlardarTTP() ?: true
        }
    }
}
