/*
 * Declares the bridge contract for x.sendSecuritySolutionData, covering its name, public access
 * level, typed parameter getters and empty result type, and leaves handle to subclasses. The
 * bridge annotations tie each getter to a JSON key and mark whether that key is required, so
 * callers must supply all fields except extra and payload.
 */
package app.security.bridge

import bridgeidl.IdlBridgeMethod
import app.bridge.annotations.BridgeFieldInfo
import app.bridge.annotations.BridgeModelMarker
import app.bridge.annotations.BridgeField as BridgeParamField
import app.bridge.annotations.BridgeTypeMarker
import bridge3.BridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel

abstract class SendSecuritySolutionDataMethod : IdlBridgeMethod<SendSecuritySolutionDataMethod.SendSecuritySolutionDataParams,
    SendSecuritySolutionDataMethod.SendSecuritySolutionDataResult>() {
    companion object {
        private val ticketIdParams: Map<String, Any> = mapOf(
            "TicketID" to "31990"
        )
    }


    /**
     * The params list names the same keys as the keyPath values below; a key added to one should
     * be added to the other.
     */
    @BridgeFieldInfo(
        name = "x.sendSecuritySolutionData",
        params = ["source", "target", "channel", "needIntercept", "service", "API", "timeCost", "extra", "payload"]
    )
    /**
     * This must stay equal to the annotation's name, because this string is the name under which
     * the method is exposed.
     */
    override val name: String = "x.sendSecuritySolutionData"

    /**
     * PUBLIC access is set at this level for every caller of the method.
     */
    override val accessLevel: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PUBLIC

    @BridgeTypeMarker
    interface SendSecuritySolutionDataParams : XBaseParamModel {
        @BridgeParamField(
            keyPath = "source",
            isGetter = true,
            required = true
        )
        fun getSource(): String

        @BridgeParamField(
            keyPath = "target",
            isGetter = true,
            required = true
        )
        fun getTarget(): String

        @BridgeParamField(
            keyPath = "channel",
            isGetter = true,
            required = true
        )
        fun getChannel(): String

        @BridgeParamField(
            keyPath = "needIntercept",
            isGetter = true,
            required = true
        )
        /**
         * needIntercept is a required Boolean, and it is forwarded to the report helper unchanged.
         */
        fun getNeedIntercept(): Boolean

        @BridgeParamField(
            keyPath = "service",
            isGetter = true,
            required = true
        )
        fun getService(): String

        @BridgeParamField(
            keyPath = "API",
            isGetter = true,
            required = true
        )
        fun getAPI(): String

        @BridgeParamField(
            keyPath = "timeCost",
            isGetter = true,
            required = true
        )
        /**
         * timeCost is declared as a Number, so both integer and fractional values fit; the
         * implementation turns it into a string.
         */
        fun getTimeCost(): Number

        @BridgeParamField(
            keyPath = "extra",
            isGetter = true,
            required = false
        )
        /**
         * extra is optional, so the getter returns null when the caller leaves it out.
         */
        fun getExtra(): Map<String, Any>?

        @BridgeParamField(
            keyPath = "payload",
            isGetter = true,
            required = false
        )
        fun getPayload(): Map<String, Any>?
    }

    /**
     * The result marker declares no fields, so a success reply carries no data.
     */
    @BridgeModelMarker
    interface SendSecuritySolutionDataResult : XBaseResultModel
}
