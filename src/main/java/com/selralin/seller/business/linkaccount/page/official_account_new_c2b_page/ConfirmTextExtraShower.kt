/*
 * Function object that hides the confirmTextExtra view of an unlink confirmation binding each time
 * it is invoked.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding

internal class ConfirmTextExtraShower(private val binding: LinkAccountConfirmUnlinkBinding) :
    () -> Unit {
    override fun invoke() = binding.hideConfirmText()
    /**
     * Extension on the binding so the body can reach its views without qualification.
     */
    private fun LinkAccountConfirmUnlinkBinding.hideConfirmText() {
        confirmTextExtra.hide()
    }
}
