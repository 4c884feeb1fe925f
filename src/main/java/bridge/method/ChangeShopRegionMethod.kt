/*
 * Declares the changeShopRegion bridge call: a required title, an optional list of country entries
 * and an optional tracking map come in, and an optional numeric status goes back. Inputs are read
 * through getters whose annotations give each key path, list items are typed as CountryElement2,
 * and the result is written through the annotated status property.
 */
package bridge.method

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeField as BridgeParamInfo
import app.bridge.annotations.BridgeTypeMarker
import bridgeidl.IdlBridgeMethod as BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import bridge3.BridgeMethod.BridgeAccess

abstract class ChangeShopRegionMethod :
    BridgeMethod<ChangeShopRegionMethod.ChangeShopRegionParams, ChangeShopRegionMethod.ChangeShopRegionResult>() {

    /**
     * Lists three parameter keys and one result key, matching the getters and the property below;
     * change them together.
     */
    @BridgeFieldInfo(name = "changeShopRegion", params = ["countryElements","title","trackParams"], results = ["status"])
    override val name = "changeShopRegion"

    companion object {
        private val ticketParams: Map<String, Any> = mapOf(
            "TicketID" to "37663"
        )
    }

    override val accessLevel: BridgeAccess
        get() = BridgeAccess.PRIVATE


    @BridgeTypeMarker
    interface ChangeShopRegionParams : XBaseParamModel {

       /**
        * Declares each list element as CountryElement2; the list itself may be absent.
        */
       @BridgeParamInfo(isGetter = true, keyPath = "countryElements", nestedClassType = ChangeShopRegionMethod.CountryElement2::class, required = false)
       fun getCountryElements(): MutableList<CountryElement2>?

       @BridgeParamInfo(isGetter = true, keyPath = "title", required = true)
       fun getTitle(): String

       /**
        * Free-form map of tracking values; it is optional, so the getter is nullable.
        */
       @BridgeParamInfo(isGetter = true, keyPath = "trackParams", required = false)
       fun getTrackParams(): MutableMap<String, Any>?
    }

    /**
     * All keys except active are marked required and returned as non-null String.
     */
    interface CountryElement2 : XBaseModel {

       @BridgeParamInfo(isGetter = true, keyPath = "active", required = false)
       fun getActive(): Boolean?

       @BridgeParamInfo(isGetter = true, keyPath = "countryCode", required = true)
       fun getCountryCode(): String

       // 国家字段
       @BridgeParamInfo(isGetter = true, keyPath = "countryText", required = true)
       fun getCountryText(): String

       @BridgeParamInfo(isGetter = true, keyPath = "schema", required = true)
       fun getSchema(): String

       @BridgeParamInfo(isGetter = true, keyPath = "tips", required = true)
       fun getTips(): String
    }

    @BridgeModelMarker
    interface ChangeShopRegionResult : XBaseResultModel {

       /**
        * Status is marked not required for both reading and writing, unlike the required status of
        * the other status-returning calls here.
        */
       @get:BridgeParamInfo(keyPath = "status", isGetter = true, required = false)
       @set:BridgeParamInfo(keyPath = "status", isGetter = false, required = false)
       var status: Number?
    }
}
