/*
 * Callback that dismisses the referenced sheet and sets the reference to null. The sheet is
 * dismissed in every case. The activity's data is refreshed only if shouldRefresh was true at
 * construction.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import kotlin.jvm.internal.Ref

private class DismissSheetThenRefreshAction(
    private val sheet: Ref.ObjectRef<PulseSheet?>,
    private val shouldRefresh: Boolean,
    private val activity: NewOfficialAccountActivity,
) : () -> Unit {
    override fun invoke() {
        sheet.element?.dismissAllowingStateLoss()
        sheet.element = null
        if (shouldRefresh) {
            activity.refreshData()
        }
    }
}
