/*
 * Declares the bridge method contract for x.sendSecuritySolutionDataV2. It carries the same record
 * fields as the single-record method, but as a batch: one required data key holding a list of Item
 * entries. Access is public and getName returns the name field. Both overrides are final, so a
 * subclass cannot rename the method or change its access. Each Item repeats the nine keys of the
 * single-record form, with extra and payload optional and the other seven required.
 */
package com.bytedance.hybrid.spark.security.impl.service.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import idl.AbsIDLMethod
import idlannotation.IDLMethodName
import idlannotation.IDLParamField
import idlannotation.IDLParamModel
import idlannotation.IDLResultModel

@Suppress("unused")
abstract class AbsXSendSecuritySolutionDataV2MethodIDL :
    AbsIDLMethod<AbsXSendSecuritySolutionDataV2MethodIDL.Params, AbsXSendSecuritySolutionDataV2MethodIDL.Result2>() {
    companion object {
        /** 获取方法的扩展信息 */
        fun getExtensionMetaInfo(): Map<String, Any> = extensionMetaInfo

        private val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "33813",
        )
    }
    /**
     * params lists only data. The per-record keys live on Item and are reached through
     * nestedClassType.
     */
    @IDLMethodName(name = "x.sendSecuritySolutionDataV2", params = ["data"])
    private val name: String = "x.sendSecuritySolutionDataV2"
    private val accessType: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PUBLIC

    final override fun getAccess(): IDLXBridgeMethod.BridgeAccess = accessType

    final override fun getName(): String = name

    /**
     * nestedClassType tells the field reader to build each element of the data list as an Item,
     * not as a raw map.
     */
    @IDLParamModel
    interface Params : XBaseParamModel {
        /**
         * data
         */
        @get:IDLParamField(isGetter = true, keyPath = "data", nestedClassType = Item::class, required = true)
        val data: List<Item>
    }

    /**
     * Item extends XBaseModel rather than XBaseParamModel, because it is an element nested inside
     * data, not a top-level parameter set.
     */
    interface Item : XBaseModel {
        /**
         * source
         */
        @get:IDLParamField(isGetter = true, keyPath = "source", required = true)
        val source: String

        /**
         * target
         */
        @get:IDLParamField(isGetter = true, keyPath = "target", required = true)
        val target: String

        /**
         * channel
         */
        @get:IDLParamField(isGetter = true, keyPath = "channel", required = true)
        val channel: String

        /**
         * needIntercept
         */
        @get:IDLParamField(isGetter = true, keyPath = "needIntercept", required = true)
        val needIntercept: Boolean

        /**
         * service
         */
        @get:IDLParamField(isGetter = true, keyPath = "service", required = true)
        val service: String

        /**
         * API
         */
        @get:IDLParamField(isGetter = true, keyPath = "API", required = true)
        val API: String

        /**
         * timeCost
         */
        @get:IDLParamField(isGetter = true, keyPath = "timeCost", required = true)
        val timeCost: Number

        /**
         * extra
         */
        @get:IDLParamField(isGetter = true, keyPath = "extra", required = false)
        val extra: Map<String, Any?>?

        /**
         * payload
         */
        @get:IDLParamField(isGetter = true, keyPath = "payload", required = false)
        val payload: Map<String, Any?>?
    }

    /**
     * The result carries no fields of its own beyond the base result model.
     */
    @IDLResultModel
    interface Result2 : XBaseResultModel
}
