package com.bytedance.pumbaa.common.business

import app.proxy.AppInfo
import app.proxy.CommonProxy

/**
 * The privacy SDK's shared report signals by key: the app's version and build type from its
 * [AppInfo], and the network info and BTM trace from the host's [CommonProxy] getters, read anew on
 * each call. A key with no source (or before init) answers "pns-null", as the reports write for a
 * missing value.
 */
object SignalCenter {

    @Volatile
    private var appInfo: AppInfo? = null

    @Volatile
    private var common: CommonProxy? = null

    fun init(appInfo: AppInfo, common: CommonProxy?) {
        this.appInfo = appInfo
        this.common = common
    }

    fun getSignalValue(key: String): Any {
        val value: Any? = try {
            when (key) {
                "release_build" -> appInfo?.let { !it.isDebug }
                "ixnevik_app_version" -> appInfo?.versionName
                "ixnevik_version_code" -> appInfo?.versionCode
                "nxet_info" -> common?.nxetinfoGetter?.invoke()
                "pl_btm_stack" -> common?.btmTraceGetter?.invoke()?.toString()
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
        return value ?: "pns-null"
    }
}
