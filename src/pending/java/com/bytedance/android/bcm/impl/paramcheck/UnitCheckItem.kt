/*
 * A unit check item that copies the given params and strips from btmId the first ".e" and
 * everything after it, so "a.b.e1.c" becomes "a.b". On complete it reports the result with code
 * 3014, the chain id of the stripped btm, and the class name.
 */
package com.bytedance.android.bcm.impl.paramcheck

import chain.ChainIds
import check.CheckItem
import com.bytedance.android.bcm.api.model.BcmParams
import report.ResourceTask
import result.CheckResult

internal class UnitCheckItem(
    btmId: String,
    private val clazzName: String,
    params: BcmParams?
) : CheckItem {

    private val params: BcmParams? = params?.copy()
    override val btm: String

    override fun complete(checkResult: CheckResult) {
        ResourceTask.reportCheckResult(
            3014,
            checkResult,
            ChainIds.chainIdOf(btm),
            btm,
            clazzName
        )
    }

    override fun params(): BcmParams? {
        return params
    }

    init {
        btm = btmId.replace(suffixRegex, "")
    }

    companion object {
        private val suffixRegex: Regex = Regex("\\.e.*$")
    }
}
