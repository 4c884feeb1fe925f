/*
 * Confirms the link of an org account. It puts the choose-type sheet into loading and binds that
 * sheet to VerifyOrgAccountService. It then hands the selected user name to SelectUserCallback,
 * which looks the name up in the org account map.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.infra.utillib.text.TextUtil
import seller.TTUserInfo

internal class ConfirmLinkClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity,
    private val orgAccountInfoMap: Map<String, TTUserInfo>
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        // Without a choose-type sheet, the loading and binding steps are skipped, but the selected
        // name is still passed on for verification.
        nextStartActivity.chooseTypeSheet?.let {
            it.startLoading()
            VerifyOrgAccountService.bindSheet(it)
        }
        // The selected name and the callback both go to TextUtil.ifNotEmpty; the callback gets the
        // same map this listener was built with.
        TextUtil.ifNotEmpty(
            nextStartActivity.getSelectedUserName(),
            SelectUserCallback(
                activity = nextStartActivity,
                userInfoChosenMap = orgAccountInfoMap
            )
        )
    }
}
