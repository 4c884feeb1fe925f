package idlbridge

import app.bridge.handlers.PermissionQueryHandler
import app.locator2.ServiceLocator
import bridge3.BridgeContext
import bridge3.BridgeMethod
import dalnelio.BridgeType
import dalnelio.params.JsonParams
import org.json.JSONObject

/**
 * x.canIUse among the IDL methods, registered after all the others. A page's call reaches the IDL
 * methods first, so this entry hands the call to the app's x.canIUse ([PermissionQueryHandler]),
 * which tells the page whether a method of the given name is registered for it, among the DalneLio
 * methods and the IDL methods, with its params' and results' names.
 */
class IdlDefaultMethod : BridgeMethod {

    private var context: BridgeContext? = null

    override val name: String = "x.canIUse"

    override val access: BridgeMethod.BridgeAccess
        get() = BridgeMethod.BridgeAccess.PUBLIC

    override val compatibility: BridgeMethod.BridgeCompatibility
        get() = BridgeMethod.BridgeCompatibility.Compatible

    override fun setBridgeContext(bridgeContext: BridgeContext) {
        context = bridgeContext
    }

    override fun release() {}

    override fun handle(params: Map<String, Any?>, callback: BridgeMethod.Callback2, type: BridgeType) {
        val method = PermissionQueryHandler()
        context?.getService(ServiceLocator::class.java)?.let { method.setServiceLocator(it) }
        method.handle(JsonParams(JSONObject(params)), object : dalnelio.BridgeContext.BridgeCallback {
            override fun onResult(data: Map<String, Any?>) = callback.onResult(data)
        }, type)
    }
}
