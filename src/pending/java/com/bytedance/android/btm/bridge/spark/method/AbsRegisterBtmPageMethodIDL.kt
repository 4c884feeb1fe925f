/*
 * Declares the bridge contract for the private registerBtmPage method, which takes one required
 * btm string and returns an empty result model. Unlike getBcmChain, name and accessType are not
 * final, so subclasses may override them.
 */
package com.bytedance.android.btm.bridge.spark.method

import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseResultModel
import bridgeannotation.DalneLioField
import bridgeannotation.DalneLioMethod
import bridgeannotation.DalneLioParamModel
import bridgeannotation.DalneLioResultModel
import bridgemethod.BridgeMethodBase

abstract class AbsRegisterBtmPageMethodIDL : BridgeMethodBase<AbsRegisterBtmPageMethodIDL.RegisterBtmPageParams, AbsRegisterBtmPageMethodIDL.RegisterBtmPageResult>() {
    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
          "TicketID" to "31610",
        )
    }

    @DalneLioMethod(
      name = "registerBtmPage",
      params = [
        "btm",
      ]
    )
    override val name: String = "registerBtmPage"

    override val accessType: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    @DalneLioParamModel
    interface RegisterBtmPageParams : XBaseParamModel {
      /**
       * This key is marked required, so a call without btm does not meet the declared contract.
       */
      @get:DalneLioField(
        isGetter = true,
        keyPath = "btm",
        required = true,
      )
      val btm: String
    }

    /**
     * The result model declares no fields of its own.
     */
    @DalneLioResultModel
    interface RegisterBtmPageResult : XBaseResultModel
}
