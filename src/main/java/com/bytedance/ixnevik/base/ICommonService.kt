/*
 * Generic init contract taking app info, a proxy, and optional settings and callback.
 */
package com.bytedance.ixnevik.base

import androidx.annotation.WorkerThread
import app.proxy.AppInfo

interface ICommonService<in R, in S, in T> {
    @WorkerThread
    fun init(appInfo: AppInfo, proxy: R, settings: S? = null, callback: T? = null)
}
