package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OfficialVerifySubmitClickListener(interval: Long, private val activity: OfficialVerifyActivity) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    // The first argument is true only when bottomLayout is VISIBLE. A missing
                    // edit text is sent as an empty string.
                    activity.viewModel.bindOfficialShopCreator(
                        activity.binding.bottomLayout.visibility == View.VISIBLE,
                        activity.binding.editField.getText()?.toString() ?: ""
                    )
    }
}
