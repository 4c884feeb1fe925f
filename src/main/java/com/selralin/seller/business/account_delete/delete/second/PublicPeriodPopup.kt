/*
 * Shows a confirmation dialog for turning on the publicity period and, on confirm, asks the seller
 * API to start it. open reads the period from the route URL, builds the dialog text and shows the
 * dialog on a FragmentActivity. The two callbacks reach the dialog through a shared holder that is
 * filled in only after the dialog is created. The confirm path runs the request in the activity's
 * lifecycle scope and dismisses the dialog only after a zero response code.
 */
package com.selralin.seller.business.account_delete.delete.second

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityTracker
import network.awaitResponse
import com.bytedance.i18n.android.magellan.basecomponent.utils.DialogFragmentStateNotifier
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.registry.ServiceRegistry
import network2.ApiClientFactory
import com.bytedance.router.route.RouteAction
import seller.SellerApiClient
import app.agreement.AgreementTextProvider
import app.toast.MuxToast
import viewext.trackClick

class PublicPeriodPopup: RouteAction {
    private val apiClient: SellerApiClient = run {
        val service = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain
        ApiClientFactory.createOpenApi("https://$service/", SellerApiClient::class.java)
    }

    override fun open(context: Context, url: String, extra: Bundle?): Any {
        // Falls back to the top tracked activity when the given context is not a FragmentActivity;
        // with neither, nothing is shown and true is returned.
        val activity = context as? FragmentActivity ?: ActivityTracker.getTopActivity() as? FragmentActivity ?: return true
        // The period is given in seconds and shown in whole days (see secondsToDays); a failed
        // lookup falls back to 1 day.
        val seconds = runCatching {
            AccountDeleteUIUtils.secondsToDays(Uri.parse(url).getQueryParameter("period"))
        }.getOrDefault(1)
        val description = "${AgreementTextProvider.publicPeriodIntroText()}\n" +
            "${AgreementTextProvider.publicPeriodDurationText(days = seconds)}\n\n" +
            "${AgreementTextProvider.publicPeriodHintText()}"
        // The callbacks are created before the dialog exists, so they read it through this holder,
        // which is assigned right after creation.
        val dialogRef = Ref.ObjectRef<MuxAlertDialog>()
        val dialog = MuxAlertDialog.createWithCallbacks(
            title = AgreementTextProvider.publicPeriodTitleText().toString(),
            content = description,
            positiveTitle = AgreementTextProvider.turnOnButtonText().toString(),
            negativeTitle = AgreementTextProvider.getCancelText().toString(),
            positiveCallback = { onConfirmClicked(activity, dialogRef, this) },
            negativeCallback = { onCancelClicked(dialogRef) }
        )
        dialogRef.element = dialog
        with(AccountDeleteUIUtils) { dialog.attachEvent("public_period_popup") }
        DialogFragmentStateNotifier.register(dialog)
        dialog.show(activity.supportFragmentManager, "public-period-popup")
        return 0
    }

    private fun onConfirmClicked(
        activity: FragmentActivity,
        dialogRef: Ref.ObjectRef<MuxAlertDialog>,
        popup: PublicPeriodPopup
    ): Boolean {
        activity.lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
            try {
                showLoading()
                val response = popup.apiClient.openGlobalSellerWithdrawPublicityPeriod().awaitResponse()
                // Any nonzero code is turned into an exception so the catch below toasts its
                // message, and the dialog stays open.
                if (response.code != 0) {
                    throw Throwable(response.message)
                }
                dialogRef.element?.dismiss()
                MuxToast.showApp(AgreementTextProvider.turnOnSuccessText())
            } catch (e: Throwable) {
                MuxToast.showApp(e.message)
            }
            // Runs after both the success and the failure path, because the catch handles every
            // Throwable.
            dismissLoadingSafely()
        }
        // Logged as soon as the button is tapped, before the launched request completes.
        dialogRef.element?.view?.trackClick("turn_on")
        return false
    }

    private fun onCancelClicked(dialogRef: Ref.ObjectRef<MuxAlertDialog>): Boolean {
        dialogRef.element?.view?.trackClick("cancel")
        return true
    }
}
