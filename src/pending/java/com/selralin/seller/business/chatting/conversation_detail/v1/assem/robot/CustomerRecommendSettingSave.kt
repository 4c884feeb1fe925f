/*
 * Saves the switch's checked state as the customer's automatic-sending setting, with a loading
 * dialog shown while the request runs. A false result shows a failure toast using the passed
 * context. A true result dismisses the held sheet and clears the shared reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

class CustomerRecommendSettingSave(
    private val assem: NavBarAssem,
    private val switchView: SwitchCompat,
    private val context: Context,
    private val state: AtomicReference<PulseSheet?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        assem.loadingDialog.show()
        // isChecked is read when the coroutine runs, so the saved value is the switch's state at
        // that moment.
        val result =
            assem.customerSettingViewModel.setCustomerIsAllowAutomaticSending(
                switchView.isChecked
            )

        if (!result) {
            showToast(
                context,
                context.getString(
                    ChatResources.ChatStringKeys.operationFailed
                )
            )
        } else {
            state.get()?.dismissAllowingStateLoss()
            state.set(null)
        }
        // Reached on both outcomes, so the dialog never stays shown after a normal return.
        assem.loadingDialog.hide()
    }
}
