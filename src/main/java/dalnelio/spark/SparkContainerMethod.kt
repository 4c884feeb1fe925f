package dalnelio.spark

import com.bytedance.hybrid.spark.SparkContext
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.optString

/**
 * x.sparkContainer: the page's Spark container (found by its container id) closed or refreshed, as
 * the page's action says; an unknown action is -3, no container 0.
 */
class SparkContainerMethod(override val name: String = "x.sparkContainer") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val action = params.optString("action")
        if (action != "close" && action != "refresh") return sendFailure(callback, -3, "unknown action: $action")
        val containerId = params.optString("containerID").ifEmpty { null }
            ?: getService(app.storage2.NameProvider::class.java)?.name
        val container = SparkContext.findContainer(containerId)
            ?: return sendFailure(callback, 0, "no container: $containerId")
        if (action == "close") container.close() else container.refresh()
        sendResult(callback, mapOf())
    }
}
