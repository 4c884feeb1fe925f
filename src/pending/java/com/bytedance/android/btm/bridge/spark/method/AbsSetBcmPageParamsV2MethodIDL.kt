/*
 * Declares the bridge contract for the private setBcmPageParamsV2 method. It takes a required bcm
 * map plus an optional clear_old_value flag and returns an empty result model. Subclasses supply
 * the handling and may override name and accessType.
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

abstract class AbsSetBcmPageParamsV2MethodIDL : BridgeMethodBase<AbsSetBcmPageParamsV2MethodIDL.SetBcmPageParamsV2Params, AbsSetBcmPageParamsV2MethodIDL.SetBcmPageParamsV2Result>() {
    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
          "TicketID" to "31824",
        )
    }

    @DalneLioMethod(
      name = "setBcmPageParamsV2",
      params = [
        "bcm",
        "clear_old_value",
      ]
    )
    override val name: String = "setBcmPageParamsV2"

    override val accessType: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    @DalneLioParamModel
    interface SetBcmPageParamsV2Params : XBaseParamModel {
      /**
       * The map is non-null because the key is required, and its values are untyped Any, so any
       * type checking is left to the handler.
       */
      @get:DalneLioField(
        isGetter = true,
        keyPath = "bcm",
        required = true,
      )
      val bcm: Map<String, Any>

      /**
       * As a nullable Boolean, null means the caller left the flag out, which is distinct from an
       * explicit false.
       */
      @get:DalneLioField(
        isGetter = true,
        keyPath = "clear_old_value",
        required = false,
      )
      val clearOldValue: Boolean?
    }

    /**
     * No result fields are declared.
     */
    @DalneLioResultModel
    interface SetBcmPageParamsV2Result : XBaseResultModel
}
