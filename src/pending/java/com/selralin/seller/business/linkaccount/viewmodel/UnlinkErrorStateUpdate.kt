/*
 * State reducer applied when the unlink request throws anything other than cancellation. It keeps
 * the previous state but sets FAIL, with code -1 and the localized unlink failure text.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.b.b_2
import com.bytedance.i18n.magellan.business.link_account.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

// Sets the view state to unlink error with a failure message
internal object UnlinkErrorStateUpdate : (ViewState) -> ViewState {
    /**
     * The message is looked up from the context's string resources each time the reducer runs, not
     * when the object is created.
     */
    override fun invoke(prev: ViewState): ViewState =
        prev.copy(
            status = BindStatus.FAIL,
            errorInfo = ErrorInfo(
                code = -1,
                message = b_2.b(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .getContext().getString(R.string.account_unlink_fail_toast)
            )
        )
}
