/*
 * Defines the contract of the x.subscribePageEvent bridge call and leaves the handling to a
 * concrete subclass. This class fixes the method name and the access level. The nested interfaces
 * map incoming call data onto typed getters, and BridgeField binds each getter to a JSON key. A
 * caller can name one event through the top-level fields, or several through eventNames, where
 * each SubscribeItem repeats the per-event options. The result model declares no fields of its
 * own.
 */
package bridge.event

import app.bridge.annotations.BridgeField
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import bridgeidl.IdlBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class BaseSubscribeMethod :
    IdlBridgeMethod<BaseSubscribeMethod.SubscribeParams, BaseSubscribeMethod.SubscribeResult>() {

    companion object {
        private val defaultParams: Map<String, Any> =
            mapOf(
                "TicketID" to "34751"
            )
    }

    @field:BridgeFieldInfo(
        name = "x.subscribePageEvent",
        params = ["eventName", "timestamp", "bySharedData", "subscribeGlobalEvent", "eventNames"]
    )
    /**
     * Final, so every subclass registers under the same name that BridgeFieldInfo lists. The
     * params array in that annotation mirrors the keyPath of each SubscribeParams getter.
     */
    final override val name: String = "x.subscribePageEvent"

    final override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    /**
     * Every getter here is nullable and marked required = false, so a call may carry eventName,
     * eventNames, both or neither.
     */
    @BridgeTypeMarker
    interface SubscribeParams : XBaseParamModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "eventName",
            required = false
        )
        val eventName: String?


        @get:BridgeField(
            isGetter = true,
            keyPath = "timestamp",
            required = false
        )
        val timestamp: Number?


        @get:BridgeField(
            isGetter = true,
            keyPath = "bySharedData",
            required = false
        )
        val bySharedData: Boolean?


        @get:BridgeField(
            isGetter = true,
            keyPath = "subscribeGlobalEvent",
            required = false
        )
        val subscribeGlobalEvent: Boolean?


        @get:BridgeField(
            isGetter = true,
            keyPath = "eventNames",
            nestedClassType = SubscribeItem::class,
            required = false
        )
        /**
         * nestedClassType names SubscribeItem as the element type of this list.
         */
        val eventNames: List<SubscribeItem>?
    }

    interface SubscribeItem : XBaseModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "eventName",
            required = true
        )
        /**
         * The only field marked required in either subscribe model; an item's other options may
         * all be left out.
         */
        val eventName: String


        @get:BridgeField(
            isGetter = true,
            keyPath = "timestamp",
            required = false
        )
        val timestamp: Number?


        @get:BridgeField(
            isGetter = true,
            keyPath = "bySharedData",
            required = false
        )
        val bySharedData: Boolean?


        @get:BridgeField(
            isGetter = true,
            keyPath = "subscribeGlobalEvent",
            required = false
        )
        val subscribeGlobalEvent: Boolean?
    }

    @BridgeModelMarker
    interface SubscribeResult : XBaseResultModel
}
