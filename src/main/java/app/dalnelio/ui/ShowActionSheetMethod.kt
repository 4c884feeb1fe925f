/*
 * Shows a host action sheet for a bridge call and reports the user's choice through the callback.
 * handle needs a FragmentActivity context, copies each requested action into a builder action and
 * hands the builder and a listener to the host style UI dependency. The listener later turns a
 * dismissal or a selection into a ModalResult. If the host cannot show the sheet, the call fails
 * at once with code 0.
 */
package app.dalnelio.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.dalnelio.base.runtime.depend.ActionSheetBuilder
import com.bytedance.ies.dalnelio.base.runtime.depend.ActionSheetBuilderAction
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.ShowActionSheetListener
import methods.ShowActionSheetMethodBase
import dalnelio.BridgeType
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import dalnelio.ui.ActionSheetParams
import dalnelio.ui.ModalResult

class ShowActionSheetMethod : ShowActionSheetMethodBase() {
    // ====================================================================
    //  Resolver
    // ====================================================================
    private fun resolveHostDepend(): IHostStyleUIDepend? {
        // Uses the style UI dependency of the runtime resolved for this call first and falls back
        // to the global runtime instance; the result is null when neither supplies one.
        return (resolveDepend(XBaseRuntime::class.java)?.getStyleUIDepend()
            ?: XBaseRuntime.getINSTANCE()?.getStyleUIDepend())
    }

    // ====================================================================
    //  Handler
    // ====================================================================

    override fun handle(params: ActionSheetParams, callback: Callback, type: BridgeType) {
        val context = resolveDepend(Context::class.java)
        // A null context also fails this check, so the call ends here before any builder is made.
        if (context !is FragmentActivity) {
            callback.onFailure(0, "Context not provided in host")
            return
        }
        val title = params.title
        val subtitle = params.subtitle
        val actions = mutableListOf<ActionSheetBuilderAction>()
        for (item in params.actions) {
            actions.add(ActionSheetBuilderAction(item.title, item.subtitle, item.type))
        }
        val host = resolveHostDepend()
        val listener: ShowActionSheetListener = object : ShowActionSheetListener {
            override fun onDismiss() {
                val result = ModalResult()
                result.action = ModalResult.ModalAction.DISMISS
                callback.onSuccess(result)
            }

            // The index is passed through unchanged; for example, choosing the second action
            // reports a SELECT result whose detail index is whatever the host gives for it.
            override fun onSelect(index: Int) {
                val result = ModalResult()
                result.action = ModalResult.ModalAction.SELECT
                val modal = ModalResult.ModalDetail()
                modal.index = index
                result.detail = modal
                callback.onSuccess(result)
            }
        }
        val builder = ActionSheetBuilder(context, title, subtitle, actions)
        val result = host?.showActionSheet(builder, listener)
        // A missing host dependency yields null here, which fails the same way as the host
        // returning false.
        if (result != true) {
            callback.onFailure(0, "Failed to show actionSheet in host")
        }
    }
}
