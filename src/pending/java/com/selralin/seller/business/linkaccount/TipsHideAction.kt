/*
 * Action that hides the activity's update tip first, then shows a toast with the error message.
 */
package com.selralin.seller.business.linkaccount

import android.text.TextUtils
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.selralin.seller.business.linkaccount.viewmodel.ErrorInfo

// Hides the update tip and shows the message, if there is one.
internal class TipsHideAction(
    private val activity: NewOfficialAccountActivity,
    private val errorInfo: ErrorInfo?,
) : () -> Unit {
    override fun invoke() =
        ViewUtils.hide(activity.binding.updateAccountTip).also {
            // TextUtils.isEmpty treats null as empty, so a null errorInfo, a null message or an
            // empty message all skip the toast.
            if (!TextUtils.isEmpty(errorInfo?.message)) {
                ToastUtils.show(
                    activity,
                    errorInfo?.message,
                )
            }
        }
}
