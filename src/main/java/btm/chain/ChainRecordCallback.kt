package btm.chain

import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.impl.page.model.PageInfo

/** Told of each btm the chain records on a page, with the BCM params it was made with. */
interface ChainRecordCallback {
    fun onRecord(btm: String, pageInfo: PageInfo, bcm: BcmParams?, page: Any?)
}
