/*
 * Hides the activity's account update tip through ViewVisibility, reading the binding at call time
 * rather than at construction.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.tools.ViewVisibility

internal class HideTipsAction(private val activity: OfficialAccountActivity) : () -> Unit {
    override fun invoke() {
        ViewVisibility.hide(activity.binding.updateAccountTip)
    }
}
