/*
 * Supplies default debug behaviour: debug mode and enabled() report false, and the deploy-version
 * check immediately invokes its callback with a result saying latest and no reload.
 */
package com.bytedance.hybrid.spark.roma.internal

/**
 * Debug模式及线上版本埋点接口
 */
interface IRomaDebugService {

    /**
     * Debug模式接口
     */
    fun isDebugMode(): Boolean {
        return false
    }

    /**
     * 检查线上资源是否为最新版本
     */
    fun checkLatestDeployVersion(appKey: String, version: String, callback: (CheckLatestDeployVersionResult) -> Unit) {
        callback(CheckLatestDeployVersionResult())
    }

    data class CheckLatestDeployVersionResult(
        val isLatest: Boolean = true,
        val shouldReload: Boolean = false
    )

    fun enabled(): Boolean {
        return false
    }
}
