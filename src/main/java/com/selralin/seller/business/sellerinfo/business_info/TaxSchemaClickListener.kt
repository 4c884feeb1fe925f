/*
 * Click handler built on DebouncedClickListener that opens the tax data's schema through
 * RouteNavigator from the business info fragment, ignoring null views.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import app.diagnostics.Ensure
import router.RouteNavigator
import seller.TaxData

class TaxSchemaClickListener(
    delay: Long,
    private val data: TaxData,
    private val fragment: BusinessInfoFragment,
) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) {
            return
        }
        // A null or empty schema is reported through Ensure; when it is null, the open call below
        // receives an empty string.
        if (data.taxSchema.isNullOrEmpty()) {
            Ensure.ensureNotReachHere("tax schema is null")
        }
        RouteNavigator.open(fragment, data.taxSchema ?: "")
    }
}
