/*
 * Hides the extra confirmation text view of the unlink confirmation binding;
 * ConfirmUnlinkTipsBinder shows that same view again when there are tips to display.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.tools.ViewVisibility
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding

internal class ConfirmUnlinkTextHider(private val binding: LinkAccountConfirmUnlinkBinding) : () -> Unit {
    override fun invoke() {
        ViewVisibility.hide(binding.confirmTextExtra)
    }
}
