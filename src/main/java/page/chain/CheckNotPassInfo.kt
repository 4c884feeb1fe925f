package page.chain

import com.bytedance.android.bcm.api.model.BcmParams

/**
 * Passed to the notPassCallback of BcmChecker.check.
 */
data class CheckNotPassInfo(
    val code: Int,
    val msg: String,
    val pageBtm: String,
    val btmId: String,
    val ruleString: String,
    val params: Map<String, BcmParams>?
)
