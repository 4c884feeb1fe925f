package idlbridge

import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import bridgeidl.IdlBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import model.ModelFactory

/**
 * The method every page can call, registered after all the others: tells the page whether a
 * method of the given name is registered for it, among the IDL methods and the DalneLio methods.
 */
class IdlDefaultMethod : IdlBridgeMethod<IdlDefaultMethod.CanIUseParams, IdlDefaultMethod.CanIUseResult>() {

    @field:BridgeFieldInfo(name = "x.canIUse", params = ["method"], results = ["isAvailable"])
    override val name: String = "x.canIUse"

    override val accessLevel: BridgeMethod.BridgeAccess
        get() = BridgeMethod.BridgeAccess.PUBLIC

    override fun handle(params: CanIUseParams, callback: CompletionBlock<CanIUseResult>, type: BridgeType) {
        val method = params.method
        val available = BridgeRegistry.find(type, method) != null || ProviderRegistry.findClass(type, method) != null
        callback.onSuccess(ModelFactory.create(CanIUseResult::class.java).apply { isAvailable = available })
    }

    @BridgeTypeMarker
    interface CanIUseParams : XBaseParamModel {
        @get:BridgeField(isGetter = true, keyPath = "method", required = true)
        val method: String
    }

    @BridgeModelMarker
    interface CanIUseResult : XBaseResultModel {
        @get:BridgeField(isGetter = true, keyPath = "isAvailable", required = true)
        @set:BridgeField(isGetter = false, keyPath = "isAvailable", required = true)
        var isAvailable: Boolean
    }
}
