/*
 * Check target for a page, keyed by its page btm and class name.
 */
package app.paramcheck

import app.btm.report.MonitorLogger
import com.bytedance.android.bcm.api.model.BcmParams
import validation.ValidationResult

class PageCheckTarget(
        private val pageBtm: String,
        private val clazzName: String?,
        bcmParams: BcmParams?
): CheckTarget {

    private val bcmParams: BcmParams? = bcmParams?.copy()
    override fun getBcmParams(): BcmParams? {
        return bcmParams
    }

    override fun getBtm(): String {
        // Rules are looked up with every ".c0.d0" removed, so "a.b.c0.d0" becomes "a.b", yet
        // reportResult sends the unstripped pageBtm.
        return pageBtm.replace(".c0.d0", "")
    }

    override fun reportResult(checkResult: ValidationResult) {
        MonitorLogger.logCheckResult(3015, checkResult, pageBtm, pageName = clazzName)
    }
}
