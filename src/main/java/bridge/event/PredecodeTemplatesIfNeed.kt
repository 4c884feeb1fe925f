/*
 * Declares the predecodeTemplatesIfNeed bridge call, which submits a list of schemas for
 * predecoding under a business name. The parameters are a required schemaList, an optional
 * accessKey and a required nested config that holds biz and an optional maxCacheSize. The result
 * is the only model in this group with a setter, because the handler writes hasSubmit before
 * returning it.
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

abstract class PredecodeTemplatesIfNeed :
    IdlBridgeMethod<PredecodeTemplatesIfNeed.PredecodeParams, PredecodeTemplatesIfNeed.PredecodeResult>() {

    companion object {
        private val defaultParams: Map<String, Any> =
            mapOf(
                "TicketID" to "34821"
            )
    }

    @field:BridgeFieldInfo(
        name = "predecodeTemplatesIfNeed",
        params = ["schemaList", "accessKey", "config"],
        results = ["hasSubmit"]
    )
    final override val name: String = "predecodeTemplatesIfNeed"

    final override val access: BridgeMethod.BridgeAccess = BridgeMethod.BridgeAccess.PRIVATE

    @BridgeTypeMarker
    interface PredecodeParams : XBaseParamModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "schemaList",
            primitiveClassType = String::class ,
            required = true
        )
        /**
         * primitiveClassType sets the element type of the list to String.
         */
        val schemaList: List<String>


        @get:BridgeField(
            isGetter = true,
            keyPath = "accessKey",
            required = false
        )
        val accessKey: String?


        @get:BridgeField(
            isGetter = true,
            keyPath = "config",
            nestedClassType = PredecodeConfig::class,
            required = true
        )
        /**
         * Required nested object, decoded as PredecodeConfig through nestedClassType.
         */
        val config: PredecodeConfig
    }

    interface PredecodeConfig : XBaseModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "biz",
            required = true
        )
        val biz: String


        @get:BridgeField(
            isGetter = true,
            keyPath = "maxCacheSize",
            required = false
        )
        /**
         * Declared as a Number, so the handler converts it with toInt().
         */
        val maxCacheSize: Number?
    }

    @BridgeModelMarker
    interface PredecodeResult : XBaseResultModel {

        @get:BridgeField(
            isGetter = true,
            keyPath = "hasSubmit",
            required = true
        )
        @set:BridgeField(
            isGetter = false,
            keyPath = "hasSubmit",
            required = true
        )
        /**
         * The getter and the setter are bound to the same key, so the handler's assignment ends up
         * in the outgoing result.
         */
        var hasSubmit: Boolean?
    }

}
