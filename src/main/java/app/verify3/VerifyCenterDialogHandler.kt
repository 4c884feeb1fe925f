/*
 * Implements the interface a_2 with the verification center's URLs and a loading dialog. The base
 * URL is rebuilt from IDomainProvider.host on each call. c() creates and shows a MuxLoadingDialog
 * and keeps it so that b() can dismiss it later. The show goes through a code point hook that may
 * suppress the real call.
 */
package app.verify3

import android.app.Activity
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.melritix.elvirio.twiceverify.a_2

object VerifyCenterDialogHandler : a_2 {

    /**
     * Holds the dialog from the latest c() call until b() clears it.
     */
    private var loadingDialog: MuxLoadingDialog? = null

    override fun a(): String {
        val domainProvider = ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )
        return "https://${domainProvider.host}"
    }

    override fun url(): String {
        return "${a()}/verifycenter/authentication"
    }

    override fun c(activity: Activity, loadingTxt: String) {
        val dialog = MuxLoadingDialog(activity)
        // The dialog is stored before it is shown, so b() can reach it even when the hook skips
        // the show.
        loadingDialog = dialog
        showDialog(
            dialog,
            CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllSYhP+PfeDSQIELD+RJaPsa4IbjS6NsQdDJ7K0X8AsIvht59O40asmP", null)
        )
    }

    override fun b() {
        loadingDialog?.dismiss()
        // Once the reference is cleared, a repeated b(), or a b() before any c(), does nothing.
        loadingDialog = null
    }

    // Runs MuxLoadingDialog.show() through the code point hook, which may skip the real call.
    private fun showDialog(dialog: MuxLoadingDialog, info: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", info)
        // onEnter receives the target class, the method name "show", the dialog as receiver, empty
        // args and the void return type. If it reports interception, the dialog is not shown and
        // onExit gets false.
        if (invoker.onEnter(
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                "void",
                callback
            ).isIntercepted()
        ) {
            invoker.onExit(
                null,
                300000,
                "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
                "show",
                dialog,
                args,
                callback,
                false
            )
            return
        }
        dialog.show()
        // After a real show, onExit gets the same arguments with true.
        invoker.onExit(
            null,
            300000,
            "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog",
            "show",
            dialog,
            args,
            callback,
            true
        )
    }

}
