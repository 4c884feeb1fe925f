package virtualnode

import com.bytedance.android.bcm.api.model.BcmParams

/** Told when a virtual node makes a source token: on its own ([onTokenCreated]) or after a page's pre token ([onTokenCreatedByPreNode]), with the BCM params it carries. */
interface VirtualNodeCallback {
    fun onTokenCreated(btmId: String, bcmParams: BcmParams?)

    fun onTokenCreatedByPreNode(fromBtmId: String?, toBtmId: String?, bcmParam: BcmParams?)
}
