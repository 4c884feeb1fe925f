/*
 * Handles a route by looking up the AppCompatActivity behind the given context and asking the
 * UpdateChecker registered under the in-app updates service name to check for a flexible update,
 * passing the settings page as the page name. The action returns true in every case, including
 * when no activity is found and no check is started.
 */
package com.selralin.seller.business.setting.gp

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.update3.UpdateChecker
import app.registry.ServiceRegistry
import org.json.JSONObject
import com.bytedance.router.route.RouteAction

class CheckForUpdateAction : RouteAction {

    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        context?.getAppCompatActivity()?.let { activity ->
            ServiceRegistry.first(
                UpdateChecker::class.java,
                "com/selralin/seller/business/setting/IInAppUpdatesService"
            ).checkForUpdate(
                activity,
                true,
                UpdateChecker.UpgradeType.FLEXIBLE,
                JSONObject().apply {
                    put("page_name", "settings_page")
                }
            )
        }
        return true
    }

    /**
     * Walks down ContextWrapper layers through baseContext until it reaches an AppCompatActivity.
     * It returns null when it meets a context that is neither, or when a base context is null.
     */
    private fun Context.getAppCompatActivity(): AppCompatActivity? {
        var ctx: Context? = this
        while (ctx != null) {
            if (ctx is AppCompatActivity) {
                return ctx
            } else if (ctx is ContextWrapper) {
                ctx = ctx.baseContext
            } else {
                return null
            }
        }
        return null
    }
}
