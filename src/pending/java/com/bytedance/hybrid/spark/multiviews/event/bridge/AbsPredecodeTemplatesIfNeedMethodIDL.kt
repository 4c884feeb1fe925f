/*
 * Declares the bridge contract for predecodeTemplatesIfNeed. Callers send a required list of
 * schema strings, an optional accessKey and a required nested config holding biz and an optional
 * maxCacheSize. They receive a hasSubmit flag in return. Name and access are final, so a concrete
 * subclass only supplies the handling.
 */
package com.bytedance.hybrid.spark.multiviews.event.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import idlannotations.IDLMethodName
import idlannotations.IDLParamField
import idlannotations.IDLParamModel
import idlannotations.IDLResultModel
import idlbase.BaseIDLMethod

abstract class AbsPredecodeTemplatesIfNeedMethodIDL : BaseIDLMethod<AbsPredecodeTemplatesIfNeedMethodIDL.PredecodeTemplatesIfNeedParams, AbsPredecodeTemplatesIfNeedMethodIDL.PredecodeTemplatesIfNeedResult>() {

    /**
     * Bridge method name
     */
    @field:IDLMethodName(
        name = "predecodeTemplatesIfNeed", params = ["schemaList", "accessKey", "config"], results = [
            "hasSubmit",
        ],
    )
    /**
     * The annotation's params and results lists name the same keys that the models below use as
     * keyPaths: schemaList, accessKey, config and hasSubmit.
     */
    final override val name = "predecodeTemplatesIfNeed"

    final override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    @IDLParamModel
    interface PredecodeTemplatesIfNeedParams : XBaseParamModel {
        /**
         * primitiveClassType = String declares the element type of the list, which generic erasure
         * hides at runtime.
         */
        @get:IDLParamField(keyPath = "schemaList", isGetter = true, primitiveClassType = String::class, required = true)
        val schemaList: List<String>
        @get:IDLParamField(keyPath = "accessKey", isGetter = true, required = false)
        val accessKey: String?

        @get:IDLParamField(keyPath = "config", isGetter = true, nestedClassType = PredecodeConfig::class, required = true)
        val config: PredecodeConfig
    }

    @IDLResultModel
    interface PredecodeTemplatesIfNeedResult : XBaseResultModel {
        /**
         * hasSubmit carries both a getter and a setter annotation because the handler writes it
         * into the result. Although it is marked required, its Kotlin type is nullable, so it
         * reads null until it is set.
         */
        @get:IDLParamField(keyPath = "hasSubmit", isGetter = true, required = true)
        @set:IDLParamField(keyPath = "hasSubmit", isGetter = false, required = true)
        var hasSubmit: Boolean?
    }

    /**
     * This model is bound to the config key through nestedClassType. maxCacheSize is typed as
     * Number, so either integer or floating values fit.
     */
    interface PredecodeConfig : XBaseModel {
        @get:IDLParamField(keyPath = "biz", isGetter = true, required = true)
        val biz: String

        @get:IDLParamField(keyPath = "maxCacheSize", isGetter = true, required = false)
        val maxCacheSize: Number?
    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "34821",
        )
    }
}
