/*
 * Gives initialization code one shared place for process context. Whether this is the main process
 * and the process name are read from InitScheduler's config on first access and then kept for the
 * life of the process. The main and splash activities are asked of InitScheduler again on every
 * read. Any other values go in a thread-safe map keyed by any object.
 */
package com.bytedance.lego.init.util

import android.app.Activity
import com.bytedance.lego.init.InitScheduler
import java.util.concurrent.ConcurrentHashMap

/**
 * 初始化相关的上下文信息
 */
object InitContext {

    /**
     * Kotlin's default lazy is synchronized, so the config is queried once even with racing
     * threads, and later config changes are never seen here.
     */
    private val isMainProcessDelegate = lazy {
        InitScheduler.getConfig().isMainProcess()
    }
    private val processNameDelegate = lazy {
        InitScheduler.getConfig().getProcessName()
    }
    /**
     * ConcurrentHashMap rejects null keys and values; getCommonParams returns null for a key never
     * set.
     */
    val commonParams: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()

    /**
     * 是否是主进程
     */
    @JvmStatic
    val isMainProcess: Boolean
        get() = isMainProcessDelegate.value

    /**
     * 进程名字
     */
    @JvmStatic
    val processName: String
        get() = processNameDelegate.value

    /**
     * 主Activity, 这个变量可能为null，请手动判断
     */
    @JvmStatic
    val mainActivity: Activity?
        get() = InitScheduler.getMainActivity()

    /**
     * SplashActivity, 这个变量可能为null，请手动判断
     */
    @JvmStatic
    val splashActivity: Activity?
        get() = InitScheduler.getSplashActivity()

    /**
     * 其他想要在上下文中提供的参数
     */
    @JvmStatic
    fun getCommonParams(key: Any) = commonParams[key]

    /**
     * 其他想要在上下文中提供的参数
     * @param key the key of the param
     * @param value the value of the param
     */
    @JvmStatic
    fun setCommonParams(key: Any, value: Any) {
        // Overwrites any earlier value under an equal key, so the last writer wins.
        commonParams[key] = value
    }
}
