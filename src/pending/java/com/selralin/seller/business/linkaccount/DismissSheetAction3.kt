/*
 * Callback that dismisses the sheet held in the shared reference, then sets the reference to null
 * so later callbacks see no sheet. Last, it calls observeViewModels on the activity's view model.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import kotlin.jvm.internal.Ref

private class DismissSheetAction3(
    private val sheet: Ref.ObjectRef<PulseSheet?>,
    private val activity: NewOfficialAccountActivity,
) : () -> Unit {
    override fun invoke() {
        sheet.element?.dismissAllowingStateLoss()
        sheet.element = null
        NewOfficialAccountActivity.getViewModelOf(activity).observeViewModels()
    }
}
