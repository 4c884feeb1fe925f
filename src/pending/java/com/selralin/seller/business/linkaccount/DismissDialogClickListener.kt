/*
 * Hides the dialog of the dialog fragment registered under the given tag. It then asks the
 * activity to show the keys of the org account map as a list.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import seller.TTUserInfo

internal class DismissDialogClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity,
    private val tag: String,
    private val orgAccountInfoMap: Map<String, TTUserInfo>
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        (nextStartActivity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.hide()
        // If no fragment matches the tag, or the match is not a DialogFragment, the hide is
        // skipped; the keys are still shown, copied into a new list.
        NewOfficialAccountActivity.showMapKeys(
            nextStartActivity,
            orgAccountInfoMap.keys.toList()
        )
    }
}
