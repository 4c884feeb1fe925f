package com.selralin.seller.business.account.impl.v2.add_info

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

internal class SubmitClickListener(
    debouncedInterval: Long,
    private val fragment: AddEmailOrPhoneForThirdPartyBindingFragment,
) : DebouncedClickListener(debouncedInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // The account text is set as the strategy's id first, so the code is sent to the full login
        // text as it stands at the click.
        fragment.vm.strategy.id = fragment.binding.emailPhoneInput.fullTextForSubmitLogin
        fragment.vm.sendCode()
    }
}
