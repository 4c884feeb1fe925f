/*
 * Route action that shows the PO box tips sheet. It uses the given context if it is a
 * FragmentActivity, otherwise the activity that ActivityTracker reports as current, and shows
 * nothing if neither is one; url and extras are ignored.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.route.RouteAction
import warehouse.address.WarehouseTipsSheets as SheetLauncher
import app.activity.ActivityTracker

/**
 * Route handler that opens the PO box sheet on the current [FragmentActivity].
 */
class PoBoxSheetRoute : RouteAction {
    override fun open(context: Context?, url: String?, extras: Bundle?): Any {
        val activity =
            context as? FragmentActivity ?: ActivityTracker.currentActivity() as? FragmentActivity
        activity?.let { SheetLauncher.showPoBoxTipsSheet(it) }
        // Returns Unit whether or not a sheet was shown.
        return Unit
    }
}
