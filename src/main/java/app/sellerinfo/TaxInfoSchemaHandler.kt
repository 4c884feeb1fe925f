/*
 * Router interceptor that claims routes whose URI authority is claiming_tax_information_dialog and
 * opens AddTaxInfoFragment in a MuxSheet. canHandle picks the route; onInterceptRoute defers the
 * sheet until the activity is resumed, passing the route's extras as fragment arguments.
 */
package app.sellerinfo

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.router.RouteIntent
import com.selralin.seller.business.sellerinfo.business_info.AddTaxInfoFragment
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor

class TaxInfoSchemaHandler : RouteInterceptor {

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        // Non-AppCompat contexts yield null, so nothing is shown but the route is still consumed.
        val activity = context as? AppCompatActivity
        activity?.lifecycleScope?.launchWhenResumed {
            MuxSheet.Builder()
                .setVariant(0)
                .setContentFragment(AddTaxInfoFragment().apply {
                    arguments = routeIntent?.getExtra()?.extras
                })
                .build()
                .show(activity.supportFragmentManager, "AddTaxInfoFragment")
        }

        return true
    }

    override fun canHandle(
        routeIntent: RouteIntent?
    ): Boolean {
        val host = routeIntent?.getUri()?.authority
        // A null intent or URI gives false.
        return host == "claiming_tax_information_dialog"
    }

    companion object
}
