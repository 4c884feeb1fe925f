package linkaccount.sheet

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.b_2
import linkaccount.ui.IdentificationDialogHelper
import routing.RouteInterceptor
import scheme.SchemeUriBuilder

class RelationshipSheetRoute : RouteInterceptor {
    override fun matches(routeIntent: b_2?): Boolean {
        // Only the part before "?" is compared, so any query parameters on the route still match.
        val url = routeIntent?.n()?.toString()?.split("?")?.getOrNull(0) ?: ""
        return url == SchemeUriBuilder.buildUri("//shop_name_relationship_sheet")
    }

    override fun onIntercept(context: Context?, routeIntent: b_2?): Boolean {
        // Returns true even without a FragmentActivity, so the route is consumed and no dialog is
        // shown.
        if (context !is FragmentActivity) return true
        IdentificationDialogHelper.showIdentificationDialog(context)
        return true
    }
}
