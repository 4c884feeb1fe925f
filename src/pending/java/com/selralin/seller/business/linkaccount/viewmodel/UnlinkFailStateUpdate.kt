/*
 * State reducer applied when the unlink response code is missing or non-zero. Its result matches
 * UnlinkErrorStateUpdate: FAIL with code -1 and the localized unlink failure text.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.b.b_2
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

// Sets the view state to unlink failure with a failure message
internal object UnlinkFailStateUpdate : (ViewState) -> ViewState {
    /**
     * The message string is fetched through the context on every call rather than stored.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.FAIL,
            errorInfo = ErrorInfo(
                -1,
                b_2.b(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .getContext().getString(R.string.account_unlink_fail_toast)
            )
        )
}
