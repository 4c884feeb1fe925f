package com.bytedance.sdk.xbridge.auth.loader

import java.util.concurrent.ConcurrentHashMap
import zl0.PermissionConfigProvider

/**
 * The bridge's call authentication: whether it is on, the hosts trusted everywhere, the methods any
 * page may call, and the permission config, loaded as soon as its provider is set (the remote source
 * first, then the stored copy, then the built-in one).
 */
object AuthLoader {
    @Volatile
    private var jsbEnabled = false
    private val safeHosts: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val methods: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @JvmStatic
    fun setJsbEnabled(enable: Boolean) {
        jsbEnabled = enable
    }

    @JvmStatic
    fun isJsbEnabled(): Boolean = jsbEnabled

    @JvmStatic
    fun globalSafeHosts(): MutableSet<String> = safeHosts

    @JvmStatic
    fun publicMethods(): MutableSet<String> = methods

    @JvmStatic
    fun setConfigProvider(provider: PermissionConfigProvider) {
        PermissionConfigLoaderChain.createLoaderChain(true, provider).fetchConfig()
    }
}
