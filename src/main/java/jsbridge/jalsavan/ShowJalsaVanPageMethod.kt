/*
 * Handles the bridge call x.showJalsaVanPage. It reads eventID, ignoreCache and an optional
 * extraInfo map from the parameters and passes them to the popup controller found through the
 * service registry. It then reports success with an empty map.
 */
package jsbridge.jalsavan

import app.registry.ServiceRegistry
import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.ParamUtils.optBoolean
import dalnelio.ParamUtils.optString
import dalnelio.optMap
import popup2.PopupController as IJalsaVanManager

/**
 *  ClassName ：ShowJalsaVanPageMethod
 */
class ShowJalsaVanPageMethod(

    override val name: String = "x.showJalsaVanPage"
) :
    BaseStorageMethod() {

    override fun handle(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {

        val eventID: String = optString(params, "eventID")
        val ignoreCache: Boolean = optBoolean(params, "ignoreCache")

        // Every extraInfo value is replaced by its string form, and a missing map becomes an empty
        // one.
        val extraInfo = params.optMap("extraInfo")
            ?.toHashMap()?.mapValues { "${it.value}" }
            ?: emptyMap()

        ServiceRegistry.first(
            IJalsaVanManager::class.java,
            "com/selralin/seller/business/jalsavan/service/IJalsaVanManager"
        ).judgeAndShow(
            eventID,
            extraParams = extraInfo,
            ignoreCache = ignoreCache
        )
        // The callback carries nothing from judgeAndShow, so success here only means the call was
        // handed on.
        onSuccess(callback, LinkedHashMap<String, Any?>())
    }
}
