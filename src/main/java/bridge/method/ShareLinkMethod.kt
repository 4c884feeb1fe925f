/*
 * Declares the shareLink bridge call, which takes one required url string and returns a numeric
 * status through the result model.
 */
package bridge.method

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeField as BridgeParamInfo
import app.bridge.annotations.BridgeTypeMarker
import bridgeidl.IdlBridgeMethod as BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import bridge3.BridgeMethod.BridgeAccess

/**
 * The type arguments bind this call to the nested ShareLinkParams and ShareLinkResult interfaces.
 */
abstract class ShareLinkMethod :
    BridgeMethod<ShareLinkMethod.ShareLinkParams, ShareLinkMethod.ShareLinkResult>() {

    @BridgeFieldInfo(name = "shareLink", params = ["url"], results = ["status"])
    override val name = "shareLink"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "33862"
        )
    }

    /**
     * A getter recomputed on each read, always yielding PRIVATE.
     */
    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    @BridgeTypeMarker
    interface ShareLinkParams : XBaseParamModel {

       /**
        * The only input; it is marked required and returned as a non-null String.
        */
       @BridgeParamInfo(isGetter = true, keyPath = "url", required = true)
       fun getUrl(): String
    }

    @BridgeModelMarker
    interface ShareLinkResult : XBaseResultModel {

       /**
        * Same key path on both accessors, with isGetter true for reads and false for writes.
        */
       @get:BridgeParamInfo(keyPath = "status", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "status", isGetter = false, required = true)
       var status: Number?
    }
}
