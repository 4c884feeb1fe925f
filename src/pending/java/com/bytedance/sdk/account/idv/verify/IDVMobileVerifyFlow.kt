/*
 * Runs one identity-verification page in a Spark container and reports its outcome. start
 * registers this object for "idv_result_event", stores the decision config's extra info under
 * "idv_extra:<id>", then shows a container for the config URL and keeps its SparkContext. When the
 * page fires the event, onJsEvent turns the "result" param into SUCCESS or FAIL, unregisters,
 * hands the result to the callback and closes the container.
 */
package com.bytedance.sdk.account.idv.verify

import android.content.Context
import dalnelio.optString
import com.bytedance.hybrid.spark.Spark
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.ies.xbridge.base.utils.StorageUtils
import container.SparkLoadCallback
import decision.DecisionConfig
import hybridview.ContainerView
import jsevent.JsEvent
import jsevent.JsEventBus
import jsevent.JsEventListener
import verifycallback.VerifyCallback
import verifycallback.VerifyResult

/**
 * IDV 移动端核验流程
 */
internal class IDVMobileVerifyFlow(
    private val applicationContext: Context,
    private val callback: VerifyCallback,
    private val decisionConf: DecisionConfig
): JsEventListener {

    private var sparkContext: SparkContext? = null

    override fun onJsEvent(jsEvent: JsEvent) {
        when (jsEvent.eventName) {
            "idv_result_event" -> {
                val result = jsEvent.params?.optString("result")
                // Only an exact match with SUCCESS's value counts as success; missing params, a
                // missing result or any other text gives FAIL.
                val verifyResult = if (result == VerifyResult.SUCCESS.getValue()) {
                    VerifyResult.SUCCESS
                } else {
                    VerifyResult.FAIL
                }
                // Unregistering first means this flow handles at most one result event.
                JsEventBus.unregister("idv_result_event", this)
                callback.onResult(verifyResult)
                // If the event arrives before start has assigned sparkContext, this null-safe call
                // skips closing.
                sparkContext?.container?.close()
            }
        }
    }

    /**
     * 以 "idv_extra:" 为前缀存储决策配置中的额外信息
     */
    private fun saveExtraInfo() {
        val key = "idv_extra:${decisionConf.getId()}"
        StorageUtils.getStorage(applicationContext).put(key, decisionConf.getExtraInfo())
    }

    fun start() {
        // Registering before the container is shown lets a result sent right after the page loads
        // still be received.
        JsEventBus.register("idv_result_event", this)
        saveExtraInfo()
        val context = SparkContext()
            .withUrl(decisionConf.getUrl())
            .withMultiLoadCallback(object : SparkLoadCallback {
                override fun onContainerActivated(sparkContext: SparkContext?) {
                    callback.onContainerActivated()
                }

                override fun onUrlLoaded(view: ContainerView, url: String, id: String?) {

                }
            })
        Spark.build(applicationContext, context).show()
        // The context is saved only after show, so onJsEvent can close the same container later.
        sparkContext = context
    }

    companion object
}
