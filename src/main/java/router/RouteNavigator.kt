package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.bytedance.router.SmartRoute
import com.bytedance.router.SmartRouter
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import ui.touch.copyToClipboard

/**
 * Opens in-app urls through the router: from a context, from a fragment's context, or with no
 * context (the router's application context). The optional block adds params or flags first.
 * Returns whether the route reached an interceptor, activity or action.
 */
object RouteNavigator {

    @JvmStatic
    @JvmOverloads
    fun open(context: Context?, url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean {
        if (url.isNullOrEmpty()) return false
        val route = SmartRouter.buildRoute(context, url)
        configure?.invoke(route)
        return route.open()
    }

    /** Puts [text] on the clipboard, through the app's context. */
    @JvmStatic
    fun copyText(text: String) = ServiceRegistry.getService(IAppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().copyToClipboard(text)

    @JvmStatic
    @JvmOverloads
    fun open(url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean = open(null, url, configure)

    @JvmStatic
    @JvmOverloads
    fun open(fragment: Fragment, url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean =
        open(fragment.context, url, configure)

    /**
     * Opens the url from [activity] for a result; [onResult] gets the request code, result code
     * and data when the opened page finishes.
     */
    @JvmStatic
    fun openRouteForResult(
        activity: Activity,
        url: String?,
        requestCode: Int,
        configure: (SmartRoute.() -> Unit)?,
        onResult: (Int, Int, Intent?) -> Unit
    ): Boolean {
        if (url.isNullOrEmpty()) return false
        val route = SmartRouter.buildRoute(activity, url)
        configure?.invoke(route)
        return route.open(requestCode) { code, resultCode, data -> onResult(code, resultCode, data) }
    }
}
