/*
 * Opens the payment management web page from whichever activity is currently in front.
 * enterPaymentWithPin first finds out whether a payment PIN is set, using the cached answer or
 * else a server check. If no PIN is set it routes to PIN setup; otherwise it runs PIN verification
 * and sends the returned ticket with the manage-link request. enterPaymentWithoutPin requests the
 * link without a ticket. Both show a loading dialog around network work and map the response code
 * to a webview route, a toast or the risk dialog.
 */
package app.payment.route

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.account.country.SealedResult
import app.activity.ActivityTracker
import app.agreement.AgreementTextProvider
import app.ids.IconResources
import app.ids.StringRes2
import app.registry.ServiceRegistry
import router.RouteNavigator
import app.payment.api.PaymentApiBuilder
import app.style.HighlightColors
import app.toast.MuxToast
import app.uri.replaceQueryParameter
import app.user.IRegionService as RegionService
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import scheme.SchemeUriBuilder

class PaymentPageRouteInterceptor {

    // Response codes answered with a dedicated toast or the risk dialog instead of the generic error
    private val messageErrorCode = 22005019
    private val riskErrorCode = 22005020

    /**
     * Returns null without doing anything when the current activity is not a FragmentActivity;
     * otherwise it returns the launched Job.
     */
    fun enterPaymentWithPin(): Job? {
        val activity =
            ActivityTracker.currentActivity() as? FragmentActivity ?: return null
        // launchWhenResumed pauses the block whenever the activity is not resumed, so dialogs and
        // navigation happen only in the foreground.
        return activity.lifecycleScope.launchWhenResumed {
            val accountService =
                ServiceRegistry.first(
                    AccountService::class.java,
                    "com/selralin/seller/business/account/service/IAccountService",
                )
            val loadingDialog = MuxLoadingDialog(activity)
            loadingDialog.show()

            // A null cached answer means the state is not known locally, so the server is asked
            // instead.
            var hasSetPin = accountService.isPinSet("payment_pin")
            if (hasSetPin == null) {
                hasSetPin = accountService.withAccountApi {
                    val tmpResponse = checkPinStatus(
                        "payment_pin",
                    )

                    if (tmpResponse.success) {
                        // A successful response without a Boolean has_set counts as no PIN, which
                        // sends the user to PIN setup.
                        tmpResponse.extra?.opt("has_set") as? Boolean ?: false
                    } else {
                        val errorMsg = tmpResponse.message.orEmpty().ifBlank { activity.getString(StringRes2.Y5) }
                        MuxToast.showApp(errorMsg)
                        // On a failed check the result stays null, so after the toast neither
                        // setup nor verification follows.
                        null
                    }
                }
            }
            // hide rather than dismiss keeps the same dialog available to show again before the
            // link request; every exit path calls dismiss.
            loadingDialog.hide()

            // The three cases are handled apart: true continues to verification, false opens the
            // PIN setup route for the payment_pin scene, and null just ends the flow.
            if (hasSetPin != true) {
                if (hasSetPin == false) {
                    RouteNavigator.open(
                        activity,
                        SchemeUriBuilder.buildTtsellerUri(path = "//pin/dialog/set"),
                    ) { route ->
                        route.withParam("pinScene", "payment_pin")
                    }
                }
                loadingDialog.dismiss()
                return@launchWhenResumed
            }

            // Turns the callback-based verification into a suspension; the coroutine resumes with
            // whatever result the callback delivers.
            val sealedResult = suspendCancellableCoroutine<SealedResult> { continuation ->
                accountService.startPinVerification(
                    activity,
                    "payment_pin",
                    entrance = "payments_page",
                ) { sealedResult ->
                    continuation.resume(sealedResult)
                }
            }
            // Any outcome other than a data result, such as a failed or abandoned verification,
            // ends the flow without a message.
            if (sealedResult !is SealedResult.DataResult) {
                loadingDialog.dismiss()
                return@launchWhenResumed
            }

            loadingDialog.show()
            val paymentApi = PaymentApiBuilder().build()
            // When the verification data has no ticket, an empty string is sent.
            // enterPaymentWithoutPin passes null here instead.
            val response = paymentApi.getManageLink(sealedResult.data["ticket"]?.toString() ?: "")
            loadingDialog.hide()
            val webUrl = response?.data?.link
            // The link must be non-blank as well as the code being 0. With link L, the route from
            // getWebViewUrl gets its url query parameter replaced by L before it is opened.
            if (response?.code == 0 && !webUrl.isNullOrBlank()) {
                val webViewUrl = Uri.parse(
                    getWebViewUrl()
                ).replaceQueryParameter("url", webUrl).toString()
                RouteNavigator.open(webViewUrl)
            } else if (response?.code == 98001008) {
                MuxToast.showApp(activity.getString(StringRes2.d))
            } else if (response?.code == messageErrorCode) {
                MuxToast.showApp(AgreementTextProvider.errorText())
                loadingDialog.dismiss()
                return@launchWhenResumed
            } else if (response?.code == riskErrorCode) {
                showRiskDialog(activity)
                loadingDialog.dismiss()
                return@launchWhenResumed
            } else if (!response?.message.isNullOrBlank()) {
                MuxToast.showApp(response?.message ?: "")
            } else {
                MuxToast.showApp(activity.getString(StringRes2.Y5))
            }
            loadingDialog.dismiss()
        }
    }

    /**
     * Same response handling as enterPaymentWithPin, but with no PIN check and no ticket.
     */
    fun enterPaymentWithoutPin(): Job? {
        val activity =
            ActivityTracker.currentActivity() as? FragmentActivity ?: return null
        return activity.lifecycleScope.launchWhenResumed {
            val loadingDialog = MuxLoadingDialog(activity)
            loadingDialog.show()
            val paymentApi = PaymentApiBuilder().build()
            val response = paymentApi.getManageLink(null)
            loadingDialog.hide()
            val webUrl = response?.data?.link
            if (response?.code == 0 && !webUrl.isNullOrBlank()) {
                val webViewUrl = Uri.parse(
                    getWebViewUrl()
                ).replaceQueryParameter("url", webUrl).toString()
                RouteNavigator.open(webViewUrl)
            } else if (response?.code == 98001008) {
                MuxToast.showApp(activity.getString(StringRes2.d))
            } else if (response?.code == messageErrorCode) {
                MuxToast.showApp(AgreementTextProvider.errorText())
            } else if (response?.code == riskErrorCode) {
                showRiskDialog(activity)
            } else if (!response?.message.isNullOrBlank()) {
                MuxToast.showApp(response?.message ?: "")
            } else {
                MuxToast.showApp(activity.getString(StringRes2.Y5))
            }
            loadingDialog.dismiss()
        }
    }

    /**
     * Builds the base webview route. Its style parameters are fixed, and trans_status_bar is 1 for
     * a supported region and 0 otherwise. The url parameter is added afterwards by the caller.
     */
    private fun getWebViewUrl(): String {
        val region = ServiceRegistry
            .first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
            .getCurrentRegion()
        val transStatusBar = if (region.isSupported()) "1" else "0"

        return "ttseller://webview/?status_bar_color=FFFFFF&&hide_nav_bar=1&container_bg_color=F5F6F7&trans_status_bar=" +
                transStatusBar
    }

    /**
     * Shows a dialog with a cover icon, texts from AgreementTextProvider and a single highlighted
     * action whose handler returns true. It is added to the activity's fragment manager under the
     * tag risk_dialog.
     */
    private fun showRiskDialog(activity: FragmentActivity) {
        val title = AgreementTextProvider.title().toString()
        val content = AgreementTextProvider.message().toString()
        val coverUri =
            MuxAlertDialog.getResourceUri(activity.resources, IconResources.riskTitle)
        val actionButtonModels = listOf(
            ActionButtonModel.SimpleActionButtonModel(
                AgreementTextProvider.actionName().toString(),
                { true },
                true,
                HighlightColors.RISK
            )
        )
        MuxAlertDialog(
            title = title,
            coverUri = coverUri,
            content = content,
            actionButtonModels = actionButtonModels
        ).show(activity.supportFragmentManager, "risk_dialog")
    }
}
