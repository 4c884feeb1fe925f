/*
 * Declares a private bridge method, OECTuringVerifyPiperCallNative, together with its parameter
 * and result models. Handling the call is left to subclasses of BridgeBase. The key paths listed
 * in BridgeFieldInfo match the BridgeProperty key paths on the two model interfaces.
 */
package bridge.turing

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeProperty
import app.bridge.annotations.BridgeTypeMarker
import app.bridge.base.BridgeBase
import bridge3.BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class TuringVerifyBridge : BridgeBase<TuringVerifyBridge.TuringVerifyParams, TuringVerifyBridge.TuringVerifyResult>() {
    @BridgeFieldInfo(
        name = "OECTuringVerifyPiperCallNative",
        params = ["func", "params"],
        results = ["data", "func"]
    )
    /**
     * The name is final, so subclasses cannot register the bridge under a different name.
     */
    final override val name: String =
        "OECTuringVerifyPiperCallNative"
    /**
     * Access is final and PRIVATE for every subclass.
     */
    final override val access: BridgeMethod.BridgeAccess =
        BridgeMethod.BridgeAccess.PRIVATE

    companion object {
        private val DEFAULT_EXTRAS: Map<String, Any> = mapOf("TicketID" to "37264")
    }

    @BridgeTypeMarker
    interface TuringVerifyParams : XBaseParamModel {
        @get:BridgeProperty(
            isGetter = true,
            keyPath = "func",
            required = true
        )
        /**
         * Marked required, so func must be present in every call.
         */
        val func: String

        @get:BridgeProperty(
            isGetter = true,
            keyPath = "params",
            required = false
        )
        /**
         * Optional, so params is null when the caller omits it.
         */
        val params: Map<String, Any>?
    }

    @BridgeModelMarker
    interface TuringVerifyResult : XBaseResultModel {
        @get:BridgeProperty(isGetter = true, keyPath = "data", required = false)
        @set:BridgeProperty(isGetter = false, keyPath = "data", required = false)
        var data: Map<String, Any>?

        @get:BridgeProperty(isGetter = true, keyPath = "func", required = false)
        @set:BridgeProperty(isGetter = false, keyPath = "func", required = false)
        var func: String?
    }
}
