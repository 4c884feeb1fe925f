/*
 * Follows the same adapter pattern as BridgeMethodBase, but for container results: invoke converts
 * raw params with b_2.a.a and calls the subclass's handle. The callback adapter then either sends
 * the result as a map or forwards a failure code and message.
 */
package app.bridge.method

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import bridgemodel.ContainerResult
import com.bytedance.ies.dalnelio.model.params.b_2

abstract class ContainerMethodBase : BaseStorageMethod() {
    /**
     * Unlike BridgeMethodBase's callback, this one lets handlers report failure with their own
     * code and message.
     */
    interface ContainerCallback {
        fun onSuccess(result: ContainerResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override val name: String = "x.getContainerID"
    private val access = BridgeContext.AccessLevel.PUBLIC


    override fun getAccess(): BridgeContext.AccessLevel {
        return access
    }

    override fun getParamsClass(): Class<b_2> {
        return b_2::class.java
    }

    override fun getResultClass(): Class<ContainerResult> {
        return ContainerResult::class.java
    }

    override fun invoke(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        // No null check is made here before handle is called.
        val methodParams = b_2.a.a(params)
        handle(
                methodParams,
            object : ContainerCallback {
                override fun onSuccess(result: ContainerResult, msg: String) {
                    // A result whose map conversion returns null is reported as code -5.
                    val ret = ContainerResult.toMap(result) ?: run {
                        sendResult(callback, -5)
                        return
                    }
                    sendSuccess(callback, ret, msg)
                }

                // Forwards the handler's code and message unchanged.
                override fun onFailure(code: Int, msg: String) {
                    sendResult(callback, code, msg)
                }
            },
            type
        )
    }

    abstract fun handle(
        params: b_2,
        callback: ContainerCallback,
        type: BridgeType
    )
}
