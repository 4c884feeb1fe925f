/*
 * Bridge method "x.openThirdApp" that parses the incoming params, hands them to a subclass through
 * invokeOpenThirdApp, and converts the subclass's Callback2 result back into bridge success or
 * failure. Failures before the subclass runs, and a result that cannot become a map, use fixed
 * negative codes.
 */
package bridge.thirdapp

import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import app.thirdapp.OpenThirdAppParams
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType

/**
 * 三方业务打开 App 的 bridge 方法
 */
abstract class OpenThirdAppBridge : BaseStorageMethod() {
    override val name: String = "x.openThirdApp"
    override fun paramsClass(): Class<OpenThirdAppParams> = OpenThirdAppParams::class.java

    override fun resultClass(): Class<StorageResult> = StorageResult::class.java

    /**
     * PROTECT level is passed to the bridge framework, which decides which callers may invoke this
     * method.
     */
    override fun accessLevel() = BridgeContext.AccessLevel.PROTECT

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val request = OpenThirdAppParams.from(params)
        // Params that OpenThirdAppParams.from cannot parse end here with code -3; the subclass is
        // never called.
        if (request == null) {
            notifyFailure(callback, -3)
            return
        }


        // The anonymous Callback2 adapts the subclass's outcome to the bridge callback, so
        // subclasses never touch BridgeCallback directly.
        invokeOpenThirdApp(request, object : Callback2 {
            override fun onSuccess(result: StorageResult, msg: String) {
                val map = StorageResult.toMap(result)
                // A result that StorageResult.toMap cannot turn into a map is reported as failure
                // -5 even though the subclass succeeded.
                if (map == null) {
                    notifyFailure(callback, -5)
                    return
                }
                notifySuccess(callback, map, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                // The subclass's own code and message are passed through unchanged.
                notifyFailure(callback, code, msg)
            }
        }, type)
    }

    /**
     * Subclasses do the actual opening and must report through exactly one of the callback's
     * methods.
     */
    abstract fun invokeOpenThirdApp(
            params: OpenThirdAppParams,
            callback: Callback2,
            type: BridgeType)

    interface Callback2 {

        // msg defaults to empty, so a subclass may report success with the result alone.
        fun onSuccess(result: StorageResult, msg: String = "")

        fun onFailure(code: Int, msg: String)
    }
}
