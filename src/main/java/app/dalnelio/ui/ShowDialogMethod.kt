/*
 * Shows a confirm dialog for a bridge call and reports which control closed it. handle finds the
 * activity behind the resolved context, builds the button texts and listeners from the params, and
 * asks the host style UI dependency to show the dialog, using DefaultHostUI when the host does
 * not. The callback is answered only from the listeners, with the action confirm, cancel or mask.
 */
package app.dalnelio.ui

import android.content.Context
import android.content.DialogInterface
import com.bytedance.ies.dalnelio.base.runtime.depend.DialogBuilder
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend
import methods.ShowDialogMethodBase
import dalnelio.BridgeType
import hostui.DefaultHostUI
import com.bytedance.assem.arch.extensions.findActivity
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import dalnelio.ui.ActionResult
import dalnelio.ui.ShowDialogParams

class ShowDialogMethod : ShowDialogMethodBase() {
    // ====================================================================
    //  Resolver
    // ====================================================================

    private fun resolveHostDepend(): IHostStyleUIDepend? {
        return (resolveDepend(XBaseRuntime::class.java)?.getStyleUIDepend()
            ?: XBaseRuntime.getINSTANCE()?.getStyleUIDepend())
    }

    // ====================================================================
    //  Handler
    // ====================================================================

    override fun handle(params: ShowDialogParams, callback: Callback, type: BridgeType) {
        val context = findActivity(resolveDepend(Context::class.java))
        if (context == null) {
            callback.onFailure(0, "Context not provided in host")
            return
        }

        val cancelable = params.cancelable
        val title = params.title
        val subtitle = params.subtitle
        val message = params.message
        // An empty confirmText falls back to the literal label confirm, so the builder always gets
        // a non-empty confirm label.
        val confirmText = if (params.confirmText.isNotEmpty()) params.confirmText
        else "confirm"
        val confirmListener = DialogInterface.OnClickListener { dialog, which ->
            val result = ActionResult()
            result.action = "confirm"
            callback.onSuccess(result)
        }
        var cancelText: String? = null
        var cancelListener: DialogInterface.OnClickListener? = null
        // When showCancel is false, cancelText and cancelListener stay null and go to the builder
        // that way, so there is no cancel button to report cancel.
        if (params.showCancel) {
            cancelText = if (params.cancelText.isNotEmpty()) params.cancelText
            else "cancel"
            cancelListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                val result = ActionResult()
                result.action = "cancel"
                callback.onSuccess(result)
            }
        }
        var maskListener: DialogInterface.OnCancelListener? = null
        // Only a cancelable dialog gets this listener; it reports mask when the dialog is
        // cancelled rather than closed by one of its buttons.
        if (cancelable) {
            maskListener = DialogInterface.OnCancelListener {
                val result = ActionResult()
                result.action = "mask"
                callback.onSuccess(result)
            }
        }
        val dialogBuilder = DialogBuilder(
            context, title, subtitle, message, confirmText, confirmListener,
            cancelText, cancelListener, maskListener, cancelable
        )
        val depend = resolveHostDepend()
        // A null from a missing dependency and a false from the host both send the same builder to
        // DefaultHostUI.
        if (depend?.showDialog(dialogBuilder) != true) {
            DefaultHostUI().showDialog(dialogBuilder)
        }
    }
}
