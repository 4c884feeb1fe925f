/*
 * Declares the popTuringVerifyView bridge call: a required decision string and an optional
 * verifySdk choice go in, and a numeric status comes back. The verifySdk key is flagged as an enum
 * whose allowed values are listed in a string-options annotation.
 */
package bridge.method

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeField as BridgeParamInfo
import app.bridge.annotations.BridgeStringOptions
import app.bridge.annotations.BridgeTypeMarker
import bridgeidl.IdlBridgeMethod as BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import bridge3.BridgeMethod.BridgeAccess

abstract class PopTuringVerifyViewMethod :
    BridgeMethod<PopTuringVerifyViewMethod.PopTuringVerifyViewParams, PopTuringVerifyViewMethod.PopTuringVerifyViewResult>() {

    @BridgeFieldInfo(name = "popTuringVerifyView", params = ["decision", "verifySdk"], results = ["status"])
    override val name = "popTuringVerifyView"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "32571"
        )
    }

    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    @BridgeTypeMarker
    interface PopTuringVerifyViewParams : XBaseParamModel {

       /**
        * Required, hence the non-null String return type.
        */
       @BridgeParamInfo(isGetter = true, keyPath = "decision", required = true)
       fun getDecision(): String

       /**
        * Only the two listed strings are declared as options; adding a value means adding it to
        * this option array.
        */
       @BridgeParamInfo(isEnum = true, isGetter = true, keyPath = "verifySdk", required = false)
       @BridgeStringOptions(option = ["oec", "bdturing"])
       fun getVerifySdk(): String?
    }

    @BridgeModelMarker
    interface PopTuringVerifyViewResult : XBaseResultModel {

       /**
        * Status is marked required for both reading and writing.
        */
       @get:BridgeParamInfo(keyPath = "status", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "status", isGetter = false, required = true)
       var status: Number?
    }
}
