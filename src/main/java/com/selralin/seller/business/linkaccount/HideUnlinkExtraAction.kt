/*
 * Hides the extra confirm text of the unlink confirmation binding each time this no-argument
 * action runs.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding

internal class HideUnlinkExtraAction(
    private val binding: LinkAccountConfirmUnlinkBinding
) : Function0<Unit> {
    override fun invoke() {
        binding.confirmTextExtra.hide()
    }
}
