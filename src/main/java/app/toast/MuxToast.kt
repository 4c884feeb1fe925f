/*
 * Shows a centered toast built from a themed text layout, from either text or a string resource.
 * The public entry points drop null contexts and empty messages, then post the work through
 * MuxTools.post. The internal methods wrap the application context in a ContextThemeWrapper,
 * inflate the layout and show it through ToastWrapper. Calls without a context take one from the
 * first registered app context provider, and any exception while building or showing is logged
 * under the caller's tag.
 */
package app.toast

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.theme.ToastTheme
import com.bytedance.i18n.android.magellan.mux.tools.MuxTools
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxToastTextLayoutBinding

object MuxToast {
    @JvmStatic
    @JvmOverloads
    fun showRes(context: Context?, msg: Int, duration: Int = Toast.LENGTH_SHORT, tag: String = "MuxToast") {
        // Resource id 0 counts as no message, so nothing is posted.
        if (context == null || msg == 0) return
        MuxTools.post { showResInternal(context, msg, duration, tag) }
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT, tag: String = "MuxToast") {
        // Null and empty text both return early, so no blank toast is posted.
        if (context == null || msg.isNullOrEmpty()) return
        MuxTools.post { showInternal(context, msg, duration, tag) }
    }

    @JvmStatic
    @JvmOverloads
    fun showApp(msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT, tag: String = "MuxToast") {
        // Takes the context from the first registered provider; show then returns early if that
        // context is null.
        show(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext(), msg, duration, tag)
    }

    private fun showInternal(context: Context, msg: CharSequence, duration: Int, tag: String) {
        try {
            // Wrapping the application context means the toast never keeps the caller's context,
            // and ToastTheme.style styles the inflated view.
            val themed = ContextThemeWrapper(context.applicationContext, ToastTheme.style)
            val binding = MuxToastTextLayoutBinding.inflate(LayoutInflater.from(themed))
            binding.textView.text = msg
            val toast = ToastWrapper(themed)
            // The toast sits in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.setView(binding.textView)
            toast.setDuration(duration)
            toast.show()
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable(tag, "Failed to show toast", e)
        }
    }

    private fun showResInternal(context: Context, msg: Int, duration: Int, tag: String) {
        try {
            val themed = ContextThemeWrapper(context.applicationContext, ToastTheme.style)
            val binding = MuxToastTextLayoutBinding.inflate(LayoutInflater.from(themed))
            // Resolving the resource id through the TextView is the only difference from
            // showInternal.
            binding.textView.setText(msg)
            val toast = ToastWrapper(themed)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.setView(binding.textView)
            toast.setDuration(duration)
            toast.show()
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable(tag, "Failed to show toast", e)
        }
    }

    @JvmStatic
    fun show(msg: CharSequence?) = showApp(msg)

    @JvmStatic
    fun showText(context: Context?, msg: CharSequence?) = show(context, msg)

    @JvmStatic
    fun showText(msg: CharSequence?) = showApp(msg)

    fun showTextOnly(context: Context? = null, message: CharSequence?) =
        if (context != null) show(context, message) else showApp(message)
}
