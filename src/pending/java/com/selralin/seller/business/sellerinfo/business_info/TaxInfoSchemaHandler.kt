/*
 * Intercepts routes whose URI authority is claiming_tax_information_dialog and shows
 * AddTaxInfoFragment in a sheet, with the route intent's extras as its arguments. canHandle picks
 * the route, then onInterceptRoute shows the sheet.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor

// 拉起税务信息填写弹窗
class TaxInfoSchemaHandler : RouteInterceptor {

    override fun onInterceptRoute(
        context: Context?,
        route: RouteIntent?
    ): Boolean {
        (context as? AppCompatActivity)?.apply {
            // Waits until the activity is resumed before showing the sheet; a context that is not
            // an AppCompatActivity shows nothing.
            lifecycleScope.launchWhenResumed {
                MuxSheet.Builder()
                    .initialHeight(0)
                    .content(
                        AddTaxInfoFragment().apply {
                            arguments = route?.intent?.extras
                        })
                    .build().show(supportFragmentManager, "AddTaxInfoFragment")
            }
        }
        // Returns true even when nothing is shown, so a matched route is always consumed here.
        return true
    }

    override fun canHandle(route: RouteIntent?): Boolean {
        return route?.uri?.authority == "claiming_tax_information_dialog"
    }

    companion object
}
