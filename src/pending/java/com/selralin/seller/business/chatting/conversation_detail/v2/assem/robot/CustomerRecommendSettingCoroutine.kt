/*
 * Saves the customer's automatic-sending choice from a switch while a loading indicator is shown.
 * It reads the switch's checked state, passes it to the nav bar's customer setting view model, and
 * gets back a boolean result. On false it toasts the request-failed string and leaves the sheet
 * open. On true it dismisses the shared sheet and clears the reference. Loading is hidden on both
 * paths.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class CustomerRecommendSettingCoroutine(
    private val navBar: NavBarAssemV2,
    private val compat: SwitchCompat,
    private val context: Context,
    private val sheetRef: AtomicReference<PulseSheet?>
    ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        navBar.loadingController.showLoading()
        val customerSettingViewModel: CustomerSettingViewModelV2 = navBar.customerSettingViewModel
        val customIsAllowAutomaticSending = customerSettingViewModel.setCustomerIsAllowAutomaticSending(
            compat.isChecked,
        )
        if (!customIsAllowAutomaticSending) {
            ToastUtils.show(
                context,
                context.getString(ChatResources.ChatStringKeys.requestFailed)
            )
        } else {
            sheetRef.get()?.dismissAllowingStateLoss()
            sheetRef.set(null)
        }
        navBar.loadingController.hideLoading()
    }
}
