/*
 * Declares the sendCardEvent bridge method's name, its private access level and its parameter
 * model, and leaves the rest of the method to subclasses. The annotation on the name field lists
 * modelID, eventName and eventParams as inputs and status as the result.
 */
package com.bytedance.tts.card.core.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel

abstract class AbsSendCardEventMethodIDL
    : ym0.a_2<AbsSendCardEventMethodIDL.SendCardEventParams, Any>() {

    @wm0.c_2(
        name = "sendCardEvent",
        params = ["modelID", "eventName", "eventParams"],
        results = ["status"]
    )
    private val name: String = "sendCardEvent"

    private val accessType = IDLXBridgeMethod.BridgeAccess.PRIVATE

    override fun a(): IDLXBridgeMethod.BridgeAccess {
        return accessType
    }

    @wm0.e_2
    interface SendCardEventParams : XBaseParamModel {
        @wm0.d_2(
            keyPath = "modelID",
            required = true,
            isGetter = true
        )
        fun getModelID(): String

        @wm0.d_2(
            keyPath = "eventName",
            required = true,
            isGetter = true
        )
        fun getEventName(): String

        @wm0.d_2(
            keyPath = "eventParams",
            required = false,
            isGetter = true
        )
        fun getEventParams(): Map<String, Any>?
    }

    override fun getName(): String {
        return name
    }

    companion object {

        private val defaultMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "33607"
        )

        /**
         * Returns the same fixed, read-only map instance on every call rather than building a new
         * one.
         */
        fun getExtensionMetaInfo(): Map<String, Any> {
            val extensionMetaInfoMap = defaultMetaInfo
            return extensionMetaInfoMap
        }
    }
}
