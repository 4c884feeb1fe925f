/*
 * Declares the isAppInstalled bridge call, which takes an optional package name and an optional
 * URL and answers with a single installed flag. The input keys are snake_case while the Kotlin
 * getters are camelCase, so the keyPath in each annotation, not the function name, gives the key.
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

abstract class IsAppInstalledMethod :
    BridgeMethod<IsAppInstalledMethod.IsAppInstalledParams, IsAppInstalledMethod.IsAppInstalledResult>() {

    @BridgeFieldInfo(name = "isAppInstalled", params = ["pkg_name","open_url"], results = ["installed"])
    override val name = "isAppInstalled"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "38127"
        )
    }

    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    @BridgeTypeMarker
    interface IsAppInstalledParams : XBaseParamModel {

       /**
        * Both inputs are optional and nullable, so a call may carry neither; nothing here requires
        * one of them.
        */
       @BridgeParamInfo(isGetter = true, keyPath = "open_url", required = false)
       fun getOpenUrl(): String?

       @BridgeParamInfo(isGetter = true, keyPath = "pkg_name", required = false)
       fun getPkgName(): String?
    }

    @BridgeModelMarker
    interface IsAppInstalledResult : XBaseResultModel {

       /**
        * Written through the setter annotation and read through the getter annotation, both under
        * the key installed.
        */
       @get:BridgeParamInfo(keyPath = "installed", isGetter = true, required = true)
       @set:BridgeParamInfo(keyPath = "installed", isGetter = false, required = true)
       var installed: Boolean?
    }
}
