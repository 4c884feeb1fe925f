/*
 * Parses raw bridge params into MethodParams, passes them to the subclass's handle, and wraps its
 * callback so a MethodResult is converted to a map before success is sent. Parse or conversion
 * failures get fixed error codes instead.
 */
package app.bridge.method

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import bridgemodel.MethodParams
import bridgemodel.MethodResult

abstract class BridgeMethodBase : BaseStorageMethod() {
    /**
     * Only a success path exists here, and msg defaults to empty.
     */
    interface BridgeCallback {
        fun onSuccess(result: MethodResult, msg: String = "")
    }

    override val name: String = "x.canIUse"
    private val access = BridgeContext.AccessLevel.PROTECT


    override fun getAccess(): BridgeContext.AccessLevel {
        return access
    }

    override fun getParamsClass(): Class<MethodParams> {
        return MethodParams::class.java
    }

    override fun getResultClass(): Class<MethodResult> {
        return MethodResult::class.java
    }

    override fun invoke(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        // If parsing yields null, the call ends here with code -3 and handle is never reached.
        val methodParams = MethodParams.fromParams(params) ?: run {
            sendResult(callback, -3)
            return
        }
        handle(
            methodParams,
            object : BridgeCallback {
                override fun onSuccess(result: MethodResult, msg: String) {
                    // A result that cannot be converted to a map is answered with code -5 instead
                    // of success.
                    val ret = MethodResult.toMap(result) ?: run {
                        sendResult(callback, -5)
                        return
                    }
                    sendSuccess(callback, ret, msg)
                }
            },
            type
        )
    }

    abstract fun handle(
        params: MethodParams,
        callback: BridgeCallback,
        type: BridgeType
    )
}
