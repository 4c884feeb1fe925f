/*
 * Check target for an object identified by btmId, keeping the class name for reports.
 */
package app.paramcheck

import app.btm.report.MonitorLogger
import app.btm.util.BtmFormatUtil
import com.bytedance.android.bcm.api.model.BcmParams
import validation.ValidationResult

class ClassCheckTarget(
        private val btmId: String,
        private val clazzName: String,
        bcmParams: BcmParams?
): CheckTarget {
    /**
     * Drops everything from the first ".e" onward, so "a1.b2.c3.e4" becomes "a1.b2.c3".
     */
    private val btm: String = btmId.replace(SUFFIX_REGEX, "")
    private val bcmParams: BcmParams? = bcmParams?.copy()
    override fun getBcmParams(): BcmParams? {
        return bcmParams
    }
    override fun getBtm(): String {
        return btm
    }
    override fun reportResult(checkResult: ValidationResult) {
        // Reports under the first two segments of the stripped btm as well as under the full
        // stripped btm.
        MonitorLogger.logCheckResult(3014,
                checkResult, BtmFormatUtil.getFirstTwoSegments(btm), btm, clazzName)
    }
    companion object {
        private val SUFFIX_REGEX = "\\.e.*$".toRegex()
    }
}
