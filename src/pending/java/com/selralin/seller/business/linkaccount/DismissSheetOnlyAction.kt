/*
 * Callback that dismisses the referenced sheet, tells the activity's view model it was dismissed,
 * and returns true. Unlike the other sheet actions here, it leaves the reference set.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import kotlin.jvm.internal.Ref

private class DismissSheetOnlyAction(
    private val sheet: Ref.ObjectRef<PulseSheet?>,
    private val activity: NewOfficialAccountActivity,
) : () -> Boolean {
    override fun invoke(): Boolean {
        sheet.element?.dismissAllowingStateLoss()
        NewOfficialAccountActivity.getViewModelOf(activity).onDismissed()
        return true
    }
}
