/*
 * Collects service settings in a mutable builder and turns them into a read-only config object.
 * The constructor is private, so instances come only from the builder's build(), either directly
 * or through the companion build(context, block). The companion version runs the block against a
 * fresh builder before building. Every builder field starts with a default, so any setter left
 * uncalled leaves that default in the config.
 */
package com.bytedance.lynx.service.model

import android.app.Application

/**
 * All properties are vals; accessKey, logEnabled, onInit and bizTag are private, so only members
 * of this class can read them.
 */
open class LynxServiceConfig private constructor(
    val application: Application,
    private val accessKey: String,
    val host: String,
    val dir: String, // dir name of offline resources
    val appId: String, // aid of this app
    val appVersion: String, // app version
    val updateVersionCode: String, // update version code of this app
    val deviceId: String, // did of this device
    val region: String,
    val channel: String, // channel of app
    private val logEnabled: Boolean,
    val monitorHost: String, // monitor host
    private val onInit: () -> Unit,
    val debuggable: Boolean,
    private val bizTag: String,
    val adapterType: AdapterType
) {

    /**
     * The builder starts with COMMON unless setAdapterType picks GLOBAL.
     */
    enum class AdapterType {
      COMMON,
      GLOBAL
    }

    class LynxServiceConfigBuilder(context: Application) {
        private var application: Application = context
        private var host: String = ""
        /**
         * Unlike the other strings, the offline resource directory has a non-empty default that is
         * kept unless setDir is called.
         */
        private var dir: String = "offlineX"
        private var region: String = ""
        private var appId: String = ""
        private var appVersion: String = ""
        private var channel: String = ""
        private var logEnabled: Boolean = false
        private var updateVersionCode: String = ""
        private var deviceId: String = ""
        private var accessKey: String = ""
        private var monitorHost: String = ""
        private var debuggable: Boolean = false
        private var onInit = {}
        private var bizTag: String = ""
        private var adapterType = AdapterType.COMMON

        fun setHost(host: String) {
            this.host = host
        }

        fun setDir(dir: String) {
            this.dir = dir
        }

        fun setRegion(region: String) {
            this.region = region
        }

        fun setAppId(appId: String) {
            this.appId = appId
        }

        fun setAppVersion(appVersion: String) {
            this.appVersion = appVersion
        }

        fun setChannel(channel: String) {
            this.channel = channel
        }

        fun setLogEnabled(logEnabled: Boolean) {
            this.logEnabled = logEnabled
        }

        fun setUpdateVersionCode(updateVersionCode: String) {
            this.updateVersionCode = updateVersionCode
        }

        fun setDeviceId(deviceId: String) {
            if (deviceId.isEmpty()) {
                // An empty device id falls back to "0".
                this.deviceId = "0"
            } else {
                this.deviceId = deviceId
            }
        }

        fun setAccessKey(accessKey: String) {
            this.accessKey = accessKey
        }

        fun setMonitorHost(monitorHost: String) {
            this.monitorHost = monitorHost
        }

        fun setDebuggable(debuggable: Boolean) {
            this.debuggable = debuggable
        }

        fun setAdapterType(adapterType: AdapterType) {
            this.adapterType = adapterType
        }

        /**
         * Each call makes a new config from the builder's current values, so setter calls made
         * afterwards do not change configs already built.
         */
        fun build(): LynxServiceConfig {
            return LynxServiceConfig(
                application,
                accessKey,
                host,
                dir,
                appId,
                appVersion,
                updateVersionCode,
                deviceId,
                region,
                channel,
                logEnabled,
                monitorHost,
                onInit,
                debuggable,
                bizTag,
                adapterType
            )
        }
    }

    companion object {

        /**
         * also() returns the builder itself, so the changes the block makes reach build(); for
         * example build(app) { setHost(h) } yields host h, dir "offlineX" and adapterType COMMON.
         */
        fun build(context: Application, block: LynxServiceConfigBuilder.() -> Unit): LynxServiceConfig =
            LynxServiceConfigBuilder(context).also(block).build()
    }

}
