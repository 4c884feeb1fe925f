/*
 * Declares the sendCardEvent bridge method with its fixed name, private access level and parameter
 * model: a required modelID and eventName plus an optional eventParams map. Handling is left to
 * subclasses, which receive the parsed SendCardParams.
 */
package bridge.sendcard

import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeField as BridgeGetter
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import bridgeidl.IdlBridgeMethod as AbstractBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel

/**
 * SendCardEventBridge 用于通知需要改变的Card
 * params：
 *  卡片ModelID
 *  Event name
 *  与Event name对应的参数，会在后续事件传递中使用
 * returning：
 *  status
 */
abstract class SendCardEventBridge : AbstractBridgeMethod<SendCardEventBridge.SendCardParams, Any>() {

    @BridgeTypeMarker
    interface SendCardParams : XBaseParamModel {

        /**
         * Each getter's keyPath is the request key it reads, and it matches the property name;
         * modelID and eventName are marked required.
         */
        @get:BridgeGetter(
            keyPath = "modelID",
            isGetter = true,
            required = true,
        )
        val modelID: String

        @get:BridgeGetter(
            keyPath = "eventName",
            isGetter = true,
            required = true,
        )
        val eventName: String

        @get:BridgeGetter(
            keyPath = "eventParams",
            isGetter = true,
            required = false,
        )
        /**
         * Nullable because it is not required; the handler passes this value unchanged, null
         * included, into the CardEvent.
         */
        val eventParams: Map<String, Any>?
    }

    /**
     * The name and params listed here mirror the name property and the three keyPaths above, so
     * renaming one means renaming the others.
     */
    @BridgeFieldInfo(
        name = "sendCardEvent",
        params = arrayOf("modelID", "eventName", "eventParams"),
        results = ["status"]
    )
    override val name: String = "sendCardEvent"

    override val accessLevel: BridgeMethod.BridgeAccess
        get() = BridgeMethod.BridgeAccess.PRIVATE

    companion object {
        private val defaultParams: Map<String, Any> = mapOf(
            "TicketID" to "33607"
        )
    }
}
