/*
 * Declares the bridge contract for the private getBcmChain method: its name, its access level, and
 * typed param and result models whose fields the annotation metadata ties to keys. Concrete
 * subclasses supply the handling. name and accessType are final, so subclasses cannot change them.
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

abstract class AbsGetBcmChainMethodIDL : BridgeMethodBase<AbsGetBcmChainMethodIDL.BcmChainParams, AbsGetBcmChainMethodIDL.BcmChainResult>() {
    companion object {
        val extensionMetaInfo: Map<String, Any> = mapOf(
          "TicketID" to "33926",
        )
    }

    @DalneLioMethod(
      name = "getBcmChain",
      params = [
        "btm",
        "bcm",
        "chain_length",
        "is_domain_standard",
      ],
      results = [
        "bcmChain",
      ]
    )
    /**
     * The same string appears in the annotation above, and changing one without the other makes
     * them disagree.
     */
    final override val name: String = "getBcmChain"

    final override val accessType: IDLXBridgeMethod.BridgeAccess = IDLXBridgeMethod.BridgeAccess.PRIVATE

    @DalneLioParamModel
    interface BcmChainParams : XBaseParamModel {
      /**
       * This param is optional and is null when the caller omits the bcm key.
       */
      @get:DalneLioField(
        isGetter = true,
        keyPath = "bcm",
        required = false,
      )
      val bcm: Map<String, Any>?

      @get:DalneLioField(
        isGetter = true,
        keyPath = "btm",
        required = true,
      )
      /**
       * btm is the only required param, and the other three may be absent.
       */
      val btm: String

      /**
       * Declared as Number so the caller may send either an integer or a fractional value, and no
       * range is checked here.
       */
      @get:DalneLioField(
        isGetter = true,
        keyPath = "chain_length",
        required = false,
      )
      val chainLength: Number?

      @get:DalneLioField(
        isGetter = true,
        keyPath = "is_domain_standard",
        required = false,
      )
      val isDomainStandard: Boolean?
    }

    @DalneLioResultModel
    interface BcmChainResult : XBaseResultModel {
      /**
       * The result field is mutable so a handler can set it, and it is optional, so it may stay
       * unset.
       */
      @get:DalneLioField(
        isGetter = true,
        keyPath = "bcmChain",
        required = false,
      )
      @set:DalneLioField(
        isGetter = false,
        keyPath = "bcmChain",
        required = false,
      )
      var bcmChain: String?
    }
}
