/*
 * Declares the bridge contract for cleanPredecodeTemplates. It is a private-access method that
 * takes one required string, biz. A subclass supplies the handler.
 */
package com.bytedance.hybrid.spark.multiviews.event.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import idlannotations.IDLMethodName
import idlannotations.IDLParamField
import idlannotations.IDLParamModel
import idlbase.BaseIDLMethod

/**
 * The Any result type means no result model is declared, unlike the other bridge contracts in this
 * package.
 */
abstract class AbsCleanPredecodeTemplatesMethodIDL : BaseIDLMethod<AbsCleanPredecodeTemplatesMethodIDL.CleanPredecodeTemplatesParams, Any>() {

    /**
     * Bridge method name
     */
    @field:IDLMethodName(name = "cleanPredecodeTemplates", params = ["biz"])
    final override val name = "cleanPredecodeTemplates"

    /**
     * The access level is final, so a subclass cannot change who may call this method.
     */
    final override val access: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    @IDLParamModel
    interface CleanPredecodeTemplatesParams : XBaseParamModel {
        @get:IDLParamField(keyPath = "biz", isGetter = true, required = true)
        val biz: String
    }

    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "34859",
        )
    }
}
