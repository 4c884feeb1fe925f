package router

import android.content.Context
import androidx.fragment.app.Fragment
import com.bytedance.router.SmartRoute

/** Opens [url] through the router from this fragment's context; [configure] adds the route's params first. */
fun Fragment.openRoute(url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean =
    RouteNavigator.open(this, url, configure)

/** Opens [url] through the router from this context; [configure] adds the route's params first. */
fun Context.openRoute(url: String?, configure: (SmartRoute.() -> Unit)? = null): Boolean =
    RouteNavigator.open(this, url, configure)
