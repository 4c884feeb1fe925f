/*
 * Calls unbindShopCreator(creatorId) behind a global loading block. On a response code of 0 it
 * emits a success event and shows a sheet with a success icon, a title and one confirm action. The
 * sheet's onShow posts a SheetShownEvent to the application-scoped event bus.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseBaseSheet
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.mux_business.loading.suspendGlobalLoadingBlock
import events.SheetShownEvent
import kotlinx.coroutines.CoroutineScope
import pulsesheet.SheetActionItem
import pulsesheet.createPulseSheet
import res.DrawableRes
import res.StringRes
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import analytics.events.EventBuilder

// Exits the C2B trial period and shows the result sheet, or a toast on failure.
internal class TrialPeriodSheetCoroutine(
    private val activity: NewOfficialAccountActivity,
    private val creatorId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = suspendGlobalLoadingBlock(scope) { activity.viewModel.unbindShopCreator(creatorId) }

        // A null response makes response?.code null, which is not 0, so it takes the failure
        // branch just like any nonzero code.
        if (response?.code == 0) {
            EventBuilder("c2b_exit_trial_period_success").emit()

            val sheet: PulseBaseSheet = createPulseSheet(
                iconRes = DrawableRes.successIcon,
                title = activity.getString(StringRes.exitTrialSuccessTitle),
                items = listOf(
                    SheetActionItem(activity, activity.getString(StringRes.sheetConfirm), false) {
                        // Both this action and onDismiss close the sheet with
                        // dismissAllowingStateLoss, which does not throw if the activity state was
                        // already saved.
                        it.dismissAllowingStateLoss()
                    }
                ),
                onDismiss = { it.dismissAllowingStateLoss() },
                onShow = {
                    val event = SheetShownEvent()
                    val core = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    core.postEvent(SheetShownEvent::class.java.name, event, 0L)
                }
            )

            val fragmentManager: FragmentManager? = activity.supportFragmentManager
            // With no fragment manager the success sheet is skipped, although the success event
            // has already been emitted.
            if (fragmentManager != null) {
                sheet.show(fragmentManager, "PulseSheet")
            }
        } else {
            showToast(activity.getString(StringRes.requestFailed))
        }
    }
}
