package page.chain

import com.bytedance.android.bcm.api.model.BcmParams

/**
 * Every field is nullable; readers must handle missing data.
 */
class BtmContext(
    val preBtm: String?,
    val btmId: String?,
    val pageBtm: String?,
    val pageParams: Map<String, BcmParams>?,
    val unitParams: Map<String, BcmParams>?
)
