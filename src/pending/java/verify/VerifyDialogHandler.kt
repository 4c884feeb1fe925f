/*
 * Handles verification requests of types 1, 2 and 12 by refreshing settings and then showing a
 * VerifyDialog on the request activity's UI thread. verify returns true at once and leaves the
 * dialog to the settings callback. A request that arrives while a dialog is still showing is
 * failed with code 998. The handler stores the current dialog in a field, and the dismiss listener
 * clears it only when the dismissed dialog is still the stored one. The show call passes through
 * HookInvoker, which may intercept and skip it.
 */
package verify

import android.content.DialogInterface
import base.LogUtil
import base.VerifyCallback
import com.bytedance.bdturing.DialogTracker
import com.bytedance.bdturing.VerifyDialog
import model.VerifyRequest
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import setting.SettingsFetcher
import com.bytedance.news.common.settings.SettingsManager

/**
 * 验证处理，拉取配置后显示验证dialog
 */
class VerifyDialogHandler : ApiFactory {

    companion object {
        private const val TAG = "BdTuring"
    }

    /**
     * Each handler tracks only one dialog; it is written on the UI thread inside startVerify and
     * cleared on dismiss.
     */
    private var dialog: VerifyDialog? = null
    override fun support(verifyType: Int): Boolean {
        return (verifyType == 1 || verifyType == 2 || verifyType == 12)
    }

    override fun verify(verifyParam: VerifyRequest, callback: VerifyCallback): Boolean {
        // Rejected requests still return true; the failure reaches the caller only through
        // callback.onFail.
        if (dialog != null && dialog?.isShowing == true) {
            LogUtil.d(TAG, "verifyDialog still showing skip this request")
            callback.onFail(998, null)
            return true
        }

        SettingsManager.requestSettings(false, object : SettingsFetcher.Callback {
            // responseCode and responseContent are not read, so the dialog is shown whatever the
            // settings request returned.
            override fun onResponse(responseCode: Int, responseContent: String?, duration: Long) {
                // 页面正在关闭时不再弹出验证框
                if (verifyParam.getActivity()?.isFinishing != true) {
                    verifyParam.getActivity()?.runOnUiThread {
                        startVerify(this@VerifyDialogHandler, verifyParam, callback)
                    }
                }
            }

            // 经 HookInvoker 包装的 VerifyDialog.show 调用
            private fun showVerifyDialog(verifyDialog: VerifyDialog, codePoint: CodePointInfo) {
                val hookInvoker = HookInvoker()
                val params = arrayOf<Any>()
                val hookOption = HookCallback(false, "()V", codePoint)
                // When the hook intercepts, show is never called and onMethodExit is told false;
                // otherwise it is told true after the dialog is shown.
                if (hookInvoker.onMethodEnter(300000, "com/bytedance/bdturing/VerifyDialog", "show", verifyDialog, params, "void", hookOption).isIntercepted()) {
                    hookInvoker.onMethodExit(null, 300000, "com/bytedance/bdturing/VerifyDialog", "show", verifyDialog, params, hookOption, false)
                } else {
                    verifyDialog.show()
                    hookInvoker.onMethodExit(null, 300000, "com/bytedance/bdturing/VerifyDialog", "show", verifyDialog, params, hookOption, true)
                }
            }

            // DialogTracker.beginShow and endShow bracket both the creation and the show of the
            // dialog.
            private fun startVerify(handler: VerifyDialogHandler, request: VerifyRequest, callback: VerifyCallback) {
                DialogTracker.beginShow()
                handler.dialog = VerifyDialog(request, callback)
                handler.dialog?.setOnDismissListener { di -> onDialogDismissed(handler, di) }
                handler.dialog?.let { showVerifyDialog(it, CodePointInfo("dzBzEgAjS8/YVFkiQFyGYn7cm4RGPatkhS6KGbv4UoWNGXL9rZEQVqxQSIFWQmcx", null)) }
                DialogTracker.endShow()
            }

            private fun onDialogDismissed(handler: VerifyDialogHandler, di: DialogInterface?) {
                // Comparing against the stored dialog stops a late dismiss of an older dialog from
                // clearing the reference to a newer one.
                if (di == handler.dialog) {
                    handler.dialog = null
                }
            }
        })
        return true
    }
}
