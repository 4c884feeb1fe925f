/*
 * Declares the bridge method contract for x.sendSecuritySolutionData: public access, its name and
 * the shape of its parameters. The class is abstract, so it fixes the contract but not the
 * handling. The IDLMethodName annotation on the name field lists nine parameter keys that match
 * the getters in Params. Seven of them are required, while extra and payload may be absent. The
 * result model adds no fields beyond the base result, and the companion holds a fixed metadata map
 * read through getExtensionMetaInfo.
 */
package com.bytedance.hybrid.spark.security.impl.service.bridge

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import idl.AbsIDLMethod
import idlannotation.IDLMethodName
import idlannotation.IDLParamField
import idlannotation.IDLParamModel
import idlannotation.IDLResultModel

abstract class AbsXSendSecuritySolutionDataMethodIDL :
    AbsIDLMethod<AbsXSendSecuritySolutionDataMethodIDL.Params, AbsXSendSecuritySolutionDataMethodIDL.Result2>() {
    companion object {
        /** 获取方法的扩展信息 */
        fun getExtensionMetaInfo(): Map<String, Any> = extensionMetaInfo

        /**
         * Built once when the class loads and shared by every subclass. mapOf gives a read-only
         * map, so callers cannot change it.
         */
        private val extensionMetaInfo: Map<String, Any> = mapOf(
            "TicketID" to "31990",
        )
    }
    @IDLMethodName(
        name = "x.sendSecuritySolutionData",
        params = [
            "source",
            "target",
            "channel",
            "needIntercept",
            "service",
            "API",
            "timeCost",
            "extra",
            "payload",
        ],
    )
    /**
     * getName returns this field, so it must stay equal to the annotation's name or the two will
     * disagree.
     */
    private val name: String = "x.sendSecuritySolutionData"
    private val accessType: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PUBLIC

    override fun getAccess(): IDLXBridgeMethod.BridgeAccess = accessType

    override fun getName(): String = name

    /**
     * Each getter's keyPath is the key read from the incoming call. timeCost is typed Number, so
     * both integer and fractional values fit.
     */
    @IDLParamModel
    interface Params : XBaseParamModel {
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

    @IDLResultModel
    interface Result2 : XBaseResultModel
}
