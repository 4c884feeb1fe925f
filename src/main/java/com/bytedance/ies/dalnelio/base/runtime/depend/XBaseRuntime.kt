/*
 * Keeps one nullable reference per host dependency interface and exposes a single process-wide
 * registered instance. A caller builds an instance with create(), fills it through setters that
 * each return the same object so they can be chained, and then calls registerInstance(). Only the
 * first instance registered is kept, and later registrations leave it in place. Consumers reach it
 * through getINSTANCE(), which returns null until registration, and any dependency not stored
 * reads back as null from its getter.
 */
package com.bytedance.ies.dalnelio.base.runtime.depend

import extra.IHostExtraDepend

class XBaseRuntime private constructor() {

    companion object {
        /**
         * Set only by registerInstance, and only while it is still null, so it holds the first
         * registered instance.
         */
        private var instance: XBaseRuntime? = null
        fun getINSTANCE() = instance
        /**
         * Returns a fresh instance that is not yet registered; the constructor is private, so this
         * is the only way to build one from outside the class.
         */
        fun create() = XBaseRuntime()
    }

    /**
     * Each dependency field starts as null and is replaced only by its matching setter.
     */
    private var frameworkDepend: IHostFrameworkDepend? = null
    private var logDepend: IHostLogDepend? = null
    private var mediaDepend: IHostMediaDepend? = null
    private var openDepend: IHostOpenDepend? = null
    private var contextDepend: IHostContextDepend? = null
    private var styleUIDepend: IHostStyleUIDepend? = null
    private var routerDepend: IHostRouterDepend? = null
    private var userDepend: IHostUserDepend? = null
    private var networkDepend: IHostNetworkDepend? = null
    private var permissionDepend: IHostPermissionDepend? = null
    private var threadPoolExecutorDepend: IHostThreadPoolExecutorDepend? = null
    private var extraDepend: IHostExtraDepend? = null

    fun getContextDepend(): IHostContextDepend? {
        return contextDepend
    }

    fun getFrameworkDepend(): IHostFrameworkDepend? {
        return frameworkDepend
    }

    fun getLogDepend(): IHostLogDepend? {
        return logDepend
    }

    fun getMediaDepend(): IHostMediaDepend? {
        return mediaDepend
    }

    fun getNetworkDepend(): IHostNetworkDepend? {
        return networkDepend
    }

    fun getExtraDepend(): IHostExtraDepend? {
        return extraDepend
    }

    fun getOpenDepend(): IHostOpenDepend? {
        return openDepend
    }

    fun getPermissionDepend(): IHostPermissionDepend? {
        return permissionDepend
    }

    fun getRouterDepend(): IHostRouterDepend? {
        return routerDepend
    }

    fun getStyleUIDepend(): IHostStyleUIDepend? {
        return styleUIDepend
    }

    fun getThreadPoolExecutorDepend() : IHostThreadPoolExecutorDepend? {
        return threadPoolExecutorDepend
    }

    fun getUserDepend(): IHostUserDepend? {
        return userDepend
    }

    /**
     * The lock on the companion object keeps two threads from both passing the null check at once.
     * The first caller wins, and any later instance is ignored without an error, so dependencies
     * set on that later instance are never seen through getINSTANCE().
     */
    fun registerInstance() {
        synchronized(XBaseRuntime) {
            if (instance == null) {
                instance = this
            }
        }
    }

    /**
     * Overwrites any earlier value and returns this, so several setters can be chained before
     * registerInstance.
     */
    fun setContextDepend(hostContextDepend: IHostContextDepend): XBaseRuntime {
        contextDepend = hostContextDepend
        return this
    }

    fun setFrameworkDepend(hostFrameworkDepend: IHostFrameworkDepend): XBaseRuntime {
        frameworkDepend = hostFrameworkDepend
        return this
    }

    fun setLogDepend(hostLogDepend: IHostLogDepend): XBaseRuntime {
        logDepend = hostLogDepend
        return this
    }

    fun setMediaDepend(hostMediaDepend: IHostMediaDepend): XBaseRuntime {
        mediaDepend = hostMediaDepend
        return this
    }

    fun setNetworkDepend(hostNetworkDepend: IHostNetworkDepend): XBaseRuntime {
        networkDepend = hostNetworkDepend
        return this
    }

    fun setPermissionDepend(hostPermissionDepend: IHostPermissionDepend): XBaseRuntime {
        permissionDepend = hostPermissionDepend
        return this
    }

    fun setRouterDepend(hostRouterDepend: IHostRouterDepend): XBaseRuntime {
        routerDepend = hostRouterDepend
        return this
    }

    fun setStyleUIDepend(hostStyleUIDepend: IHostStyleUIDepend): XBaseRuntime {
        styleUIDepend = hostStyleUIDepend
        return this
    }

    fun setUserDepend(userDepend: IHostUserDepend): XBaseRuntime {
        this.userDepend = userDepend
        return this
    }

}
