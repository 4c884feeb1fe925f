/*
 * Intercepts router navigation to the relationship-sheet scheme URI and shows the identification
 * dialog on the calling activity instead of opening a page.
 */
package linkaccount.sheet

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.RouteIntent
import linkaccount.ui.IdentificationDialogHelper
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import scheme.SchemeUriBuilder

class RelationshipSheetRoute : RouteInterceptor {
    override fun canHandle(routeIntent: RouteIntent?): Boolean {
        // Query parameters are dropped before comparing, and a null intent or URI becomes an empty
        // string.
        val url = routeIntent?.getUri()?.toString()?.split("?")?.getOrNull(0) ?: ""
        return url == SchemeUriBuilder.buildTtsellerUri("//shop_name_relationship_sheet")
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        // Still returns true here, so the route is consumed with nothing shown.
        if (context !is FragmentActivity) return true
        IdentificationDialogHelper.showIdentificationDialog(context)
        return true
    }
}
