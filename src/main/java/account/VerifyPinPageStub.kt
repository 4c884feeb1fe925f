/*
 * Runs the PIN check for a bridge call on the current activity. It shows a loading dialog, then
 * finds out whether a PIN is set for the scene, trying the local status before an authenticated
 * server lookup. It then either opens the set-PIN page or shows PIN verification and suspends
 * until that returns. If the status can't be found it reports a failure. Every other path replies
 * "success" with a "state" of set, success, cancel or ban, then dismisses the dialog.
 */
package account

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.account.country.SealedResult
import com.selralin.seller.business.account.service.IAccountService
import app.activity.ActivityTracker
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex
import dalnelio.optString
import app.registry.ServiceRegistry
import app.login2.AccountApi
import com.selralin.seller.R
import dalnelio.base.BaseStorageMethod
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import router.RouteNavigator
import scheme.SchemeUriBuilder
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import pin.showVerifyPin
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.router.SmartRoute
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

class VerifyPinPageStub {
    fun verifyPin(
        params: IxdeNex,
        jsb: BaseStorageMethod,
        callback: BridgeCallback,
    ): Job? {
        val activity = ActivityTracker.currentActivity()
        // With no FragmentActivity no coroutine starts and null is returned, so this call sends no
        // reply on the callback.
        if (activity !is FragmentActivity) return null
        // launchWhenResumed pauses the flow while the activity is below RESUMED and ends it with
        // the lifecycle scope. The returned Job lets the caller cancel it.
        return activity.lifecycleScope.launchWhenResumed {
            runVerifyPin(activity, params, jsb, callback)
        }
    }

    private suspend fun runVerifyPin(
        activity: FragmentActivity,
        params: IxdeNex,
        jsb: BaseStorageMethod,
        callback: BridgeCallback
    ) {
        val pinScene = params.optString("pinScene")
        val pageName = params.optString("pageName")
        val accountService = ServiceRegistry.getService(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        )

        val loadingDialog = MuxLoadingDialog(activity).apply {
            val codePoint = CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYPrt5InNiiC/nQmSpVgawKu03rdM6QWHuk5", null)
            showHooked(codePoint)
        }

        // Acts as an out parameter so isPinSet can pass back the server's error message; it stays
        // "" when there is none.
        val error = Ref.ObjectRef<String>().apply { element = "" }
        // A non-null local status skips the network. Only null falls through to isPinSet under the
        // account auth context.
        val local = accountService.getPinPasswordStatus(pinScene)
        val isSet = local ?: accountService.runWithAuthContext {
            isPinSet(it, pinScene, error)
        }

        // The dialog is only hidden here; each later path calls dismiss itself before returning.
        loadingDialog.hide()

        // A null result means the lookup failed: a toast is shown and the failure carries code 0
        // and the recorded message.
        if (isSet == null) {
            showToast(activity.getString(R.string.Mxseller_Pin_FailedToConnect))
            jsb.sendFailure(callback, 0, error.element)
            loadingDialog.dismiss()
            return
        }

        // The empty string is thrown away; data is the reply map shared by the set and verify
        // paths.
        val (_, data) = "" to mutableMapOf<String, Any?>()
        if (!isSet) {
            // route to pin create
            val schema = "//pin/dialog/set"
            // Opens the set-PIN dialog route with the scene attached. The reply with state "set"
            // goes out right away, not after the user finishes setting a PIN.
            RouteNavigator.open(activity, SchemeUriBuilder.buildTtsellerUri(schema)) {
                addPinScene(pinScene)
            }
            data["state"] = "set"
            jsb.sendResult(callback, data, "success")
            loadingDialog.dismiss()
            return
        }

        // verify pin
        val pinResult = suspendCancellableCoroutine { cont ->
            showVerifyPin(activity, pinScene, pageName) { result ->
                cont.resume(result)
            }
        }

        // Both when blocks cover every case of the sealed result. On DataResult its entries are
        // merged into data before "state" is written. So a "state" key inside pinResult.data is
        // overwritten with "success".
        val status: String
        when (pinResult) {
            is SealedResult.Failure -> {
                status = when (pinResult.failType) {
                    SealedResult.FailType.Cancel -> "cancel"
                    SealedResult.FailType.Ban -> "ban"
                }
            }
            is SealedResult.DataResult -> {
                status = "success"
                data.putAll(pinResult.data)
            }
        }
        data["state"] = status
        jsb.sendResult(callback, data, "success")
        loadingDialog.dismiss()
    }

    /**
     * Returns has_set when the request succeeds, with false when the key is missing or not a
     * Boolean. Otherwise it returns null and records the message, or "" if no result came back.
     */
    private suspend fun isPinSet(api: AccountApi, pinScene: String, error: Ref.ObjectRef<String>): Boolean? {
        val result = api.getPinInfo(pinScene)
        if (result?.success == true) {
            return result.extraData?.opt("has_set") as? Boolean ?: false
        }
        error.element = result?.message ?: ""
        return null
    }

    // Shows the dialog through the code-point hook, which may intercept the call.
    private fun MuxLoadingDialog.showHooked(codePoint: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val hookCallback = HookCallback(false, "()V", codePoint)
        // If the hook intercepts, show() is skipped and afterInvoke gets false. Otherwise the
        // dialog is shown and afterInvoke gets true.
        if (invoker.beforeInvoke(
                300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", this, args,
                "void", hookCallback
            ).isIntercepted()
        ) {
            invoker.afterInvoke(
                null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", this, args,
                hookCallback, false
            )
            return
        }
        show()
        invoker.afterInvoke(
            null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", this, args,
            hookCallback, true
        )
    }

    /**
     * Passes the scene to the set-PIN page as the "pinScene" route parameter.
     */
    private fun SmartRoute.addPinScene(pinScene: String) {
        withParam("pinScene", pinScene)
    }
}
