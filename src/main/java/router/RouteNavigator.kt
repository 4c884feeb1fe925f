package router

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.router.SmartRoute
import com.bytedance.router.SmartRouter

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

    @JvmStatic
    @JvmOverloads
    fun open(url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean = open(null, url, configure)

    @JvmStatic
    @JvmOverloads
    fun open(fragment: Fragment, url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean =
        open(fragment.context, url, configure)
}
