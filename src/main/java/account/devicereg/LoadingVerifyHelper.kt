/*
 * Supplies a verification flow with a base URL and a loading dialog by implementing
 * TwiceVerifyDepend. a() builds an https base from the domain given by the registered
 * DomainProvider, and url() appends the authentication path to it. c() creates a MuxLoadingDialog,
 * stores it in the one field and shows it through a code-point hook. b() dismisses the stored
 * dialog and clears the field, doing nothing when none is stored.
 */
package account.devicereg

import android.app.Activity
import app.registry.ServiceRegistry
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
class LoadingVerifyHelper: com.bytedance.bdturing.twiceverify.TwiceVerifyDepend {

    private var loadingDialog: MuxLoadingDialog? = null

    override fun a(): String {
        // The domain is appended verbatim after the scheme, with no slash or scheme handling.
        return "https://" + ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()
    }

    override fun b() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun c(activity: Activity, loadingTxt: String) {
        loadingDialog = MuxLoadingDialog(activity)
        loadingDialog?.showLoadingDialog(CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEApnKA3wAc4tyfKd2dx6akPLeLrIkwzkhxexWMZvJpIYkiJHgIzw=", null))
    }

    override fun url(): String {
        return a() + "/verifycenter/authentication"
    }

    // Runs show() through the code-point hook; show() is skipped when the hook intercepts the call
    private fun MuxLoadingDialog.showLoadingDialog(codePointInfo: CodePointInfo) {
        val invoker = HookInvoker()
        val args = arrayOf<Any?>()
        val callback = HookCallback(false, "()V", codePointInfo)
        // The hook receives a numeric id, the dialog's class path, the method name, this receiver,
        // an empty argument array and the void return type.
        val beginBlock = invoker.beforeInvoke(300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", this, args, "void", callback)
        if (beginBlock.isIntercepted()) {
            // afterInvoke runs on both paths; its last argument is false when show() was skipped
            // and true when it ran.
            invoker.afterInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", this, args, callback, false)
            return
        }
        show()
        invoker.afterInvoke(null, 300000, "com/bytedance/i18n/magellan/mux_business/loading/MuxLoadingDialog", "show", this, args, callback, true)
    }
}
