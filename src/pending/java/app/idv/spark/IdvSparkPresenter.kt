/*
 * Opens an identity verification page and reports its outcome. start subscribes to the result
 * event, saves the decision extras in SparkStorage, then builds a context for the configured URL
 * and passes it to n_2.c_4.c. When the result event arrives, only an exact success status maps to
 * SUCCESS. Anything else, including a missing value, gives FAIL, and the presenter then
 * unsubscribes, reports and closes the container.
 */
package app.idv.spark

import android.content.Context
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import app.dispatch.ListNode
import app.hybrid.kit.KitView
import app.idv.decision.DecisionConf
import app.jsbridge.params.getStringParam
import app.storage.SparkStorage
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2

class IdvSparkPresenter(
    private val appContext: Context,
    private val callback: IdvCallback,
    private val decisionConf: DecisionConf
) : JsEventListener {

    private var sparkContext: SparkContext? = null

    private fun sendDecisionExtras() {
        val storage = SparkStorage.getStorage(appContext)
        // The key is the prefix plus the configured extra key, so an extra key of abc is stored as
        // idv_extra:abc.
        storage.put("$IDV_EXTRA_KEY_NAME${decisionConf.extraKey}", decisionConf.extraData)
    }

    fun start() {
        // Subscribes before the page is opened, so the listener already exists when the page can
        // first send its result.
        StickyEventBus.subscribe(IDV_RESULT_EVENT_NAME, this)
        sendDecisionExtras()
        val context = SparkContext().withUrl(decisionConf.url)
            .withMultiLoadCallback(object : ListNode {
                override fun onLoadFailed(view: KitView, url: String, errorMsg: String?) {
                }

                override fun onAllLoaded(sparkContext: SparkContext?) {
                    callback.onClose()
                }
            })
        n_2.c_4.c(appContext, context).q()
        sparkContext = context
    }

    override fun onEvent(jsEvent: JsNativeEvent) {
        when (jsEvent.eventName) {
            IDV_RESULT_EVENT_NAME -> {
                //收到 idv 页面发送的 event，可以关闭页面了
                var result = when (jsEvent.params?.getStringParam(IDV_RESULT_KEY_NAME)) {
                    IdvResult.SUCCESS.status -> IdvResult.SUCCESS
                    else -> IdvResult.FAIL
                }

                // Unsubscribes before invoking the callback, so a repeated result event is not
                // reported twice.
                StickyEventBus.unsubscribe(IDV_RESULT_EVENT_NAME, this)
                callback.onResult(result)
                sparkContext?.container?.close()

            }

            else -> {}
        }
    }

    companion object {
        private const val IDV_RESULT_EVENT_NAME = "idv_result_event"
        private const val IDV_EXTRA_KEY_NAME = "idv_extra:"
        private const val IDV_RESULT_KEY_NAME = "result"
    }
}
