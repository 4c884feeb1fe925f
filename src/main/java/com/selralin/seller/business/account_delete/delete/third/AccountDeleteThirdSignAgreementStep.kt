/*
 * Runs the sign-agreement screen of the account-deletion flow. onCreate inflates the layout, sets
 * the stepper, mounts CancelWithDrawAssem into the content container and wires two debounced
 * buttons. The next button opens a confirmation dialog. Its positive action calls confirm, which
 * shows the loading dialog and calls confirmGlobalSellerWithdraw. On code 0 confirm opens
 * AccountDeleteFinishedActivity, otherwise it toasts the message. The details button opens a PDF
 * preview in a webview route. Each lifecycle override reports to LifecycleTracker before calling
 * super.
 */
package com.selralin.seller.business.account_delete.delete.third

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.agreement.AgreementTextProvider
import network2.ApiClientFactory
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder as UiContentAssemBuilder
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteSignAgreementBinding
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import com.selralin.seller.business.account_delete.delete.second.CancelWithDrawAssem
import res.DeleteAccountResIds
import executor.ExecutorDispatchers
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import app.albedor.PageTrackable
import kotlinx.coroutines.launch
import sl.LifecycleTracker
import app.registry.ServiceRegistry
import network.await
import router.RouteNavigator
import seller.SellerApiClient
import stepper.StepperHelper
import com.bytedance.i18n.magellan.mux_business.toast.showToast as showApp
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import viewext.trackClick as trackViewEvent
import app.uri.appendQueryParameter2 as appendQueryParameter
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
/**
 * Activity for this step; it is also PageTrackable, which supplies the popup id below.
 */
class AccountDeleteThirdSignAgreementStep : AbsAssemActivity(), PageTrackable {

    /**
     * Created in onCreate before any click handler can reach confirm, shown by confirm and hidden
     * in confirm's finally block.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    /**
     * Fixed popup id this page reports through PageTrackable.
     */
    override fun getPopupId(): String {
        return "close_step3"
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val inflate = AccountDeleteSignAgreementBinding.inflate(layoutInflater, null, false)
        inflate.navBar.setNavActions(AccountDeleteUIUtils.buildNavBar(this))
        setContentView(inflate.root)
        StepperHelper.setStep(inflate.stepper, 2)

        loadingDialog = MuxLoadingDialog(this)

        // Mounts the assems defined by setupAssembler on this activity.
        assemble {
            setupAssembler()
        }

        // Clicks within 300 ms of the previous one are dropped, so repeated taps cannot stack
        // confirmation dialogs; a null view does nothing.
        inflate.next.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: android.view.View?) {
                v?.let {
                    showConfirmDialog()
                    EventSender.trackClick(this@AccountDeleteThirdSignAgreementStep, "step3_next")
                }
            }
        })

        inflate.viewDetails.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: android.view.View?) {
                v?.let {
                    // Builds the inner preview URI and adds the text from getMatchingPopupText as
                    // its url parameter.
                    val uri = Uri.parse("https://api.seller-portal.example/m/fe_seller_main/bill/index.html?__INTERNAL_ROUTE__=/pdf-preview&type=customized")
                        .buildUpon()
                        .appendQueryParameter("url", AccountDeleteUIUtils.getMatchingPopupText())
                        .toString()
                    val templateStr = "ttseller://webview".toUri()
                    // The whole preview URI is nested as the url parameter of the webview route,
                    // next to display flags such as a hidden nav bar and a background color.
                    val webviewUrl = templateStr
                        .appendQueryParameter("url", uri)
                        .appendQueryParameter("hide_nav_bar", "1")
                        .appendQueryParameter("trans_status_bar", "1")
                        .appendQueryParameter("container_bgcolor", "F5F6F7")
                        .appendQueryParameter("show_loading", "1")
                        .toString()
                    RouteNavigator.open(this@AccountDeleteThirdSignAgreementStep, webviewUrl)
                }
            }
        })
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    /**
     * Delegates to forceRedrawAfterStop, which is where super.onStop is actually called.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        forceRedrawAfterStop()
    }

    private fun forceRedrawAfterStop() {
        // super.onStop runs before the optional pre-draw dispatch.
        super.onStop()
        // The pre-draw is only dispatched when EnterTransitionCrashOptimizer holds a context, and
        // any throwable from it is swallowed so that stopping cannot fail.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // a failing pre-draw dispatch is ignored
            }
        }
    }

    /**
     * Places CancelWithDrawAssem into the view identified by DeleteAccountResIds.contentContainer.
     */
    private fun UiContentAssemBuilder.addCancelWithdrawContent() {
        addAssem(CancelWithDrawAssem::class)
        containerId(DeleteAccountResIds.contentContainer)
    }

    private fun Assembler.setupAssembler() {
        uiContentAssem(this@AccountDeleteThirdSignAgreementStep) {
            addCancelWithdrawContent()
        }
    }

    fun showConfirmDialog(){
        // Declared before assignment so the callbacks can refer to the dialog; they only run after
        // it is shown, and by then it is set.
        var dialog: MuxAlertDialog? = null
        dialog = MuxAlertDialog.createWithCallbacks(
            AgreementTextProvider.dialogTitle().toString(),
            AgreementTextProvider.dialogContent().toString(),
            negativeTitle = AgreementTextProvider.dialogPositiveText().toString(),
            positiveTitle = AgreementTextProvider.dialogNegativeText().toString(),
            positiveCallback = {
                confirm()
                dialog?.view?.let { it.trackViewEvent("confirm") }
                false
            },
            negativeCallback = {
                dialog?.view?.let { it.trackViewEvent("back") }
                true
            },
        )
        // attachEvent is an extension inside AccountDeleteUIUtils, so with brings it into scope.
        with(AccountDeleteUIUtils) { dialog.attachEvent("double_confirm_close") }
        dialog.show(supportFragmentManager, "confirmDialog")

    }

    // Shows the dialog through the call hook, which may intercept the call.
    private fun showLoadingWithHook(dialog: MuxLoadingDialog, codePoint: CodePointInfo) {
        // If the before hook reports an interception, show is skipped and after is called with
        // false. Otherwise the dialog is shown and after is called with true.
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", codePoint)
        if (invoker.before(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, "void", callback).isIntercepted()) {
            invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
                dialog, args, callback, false)
            return
        }
        dialog.show()
        invoker.after(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show",
            dialog, args, callback, true)
    }

    private fun confirm(){
        // Runs on the main dispatcher in lifecycleScope, so the request is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch(ExecutorDispatchers.mainDispatcher()) {
            loadingDialog?.let {
                showLoadingWithHook(it,
                    CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOy1D5HWCiYWOJ1hkLopvkRoWsZLibPD1AfIglGCnO9b+iTCWYB5eM6+lASk25EKIo4fbRlNi0+ZNg==",
                        null))
            }
            try {
                var base = "https://" + ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"              ).getBaseDomain() + "/";
                val global = ApiClientFactory.create(
                    base, SellerApiClient::class.java
                )
                val awaitResult = global.confirmGlobalSellerWithdraw().await()

                // Only code 0 counts as success. Any other code shows the server's message and the
                // user stays on this screen.
                if (awaitResult.code == 0) {
                    startActivity(Intent(this@AccountDeleteThirdSignAgreementStep,
                        AccountDeleteFinishedActivity::class.java));
                } else {
                    showApp(awaitResult.message)

                }

            } catch (e: Throwable) {
                // Any throwable from the lookup, the client creation or the request ends in the
                // generic failure text.
                showApp(AgreementTextProvider.getFailureText())
            } finally {
                // Hides the loading dialog after success, an error code or an exception alike.
                loadingDialog?.hide()
            }
        }
    }

}
