/*
 * Opens the identity verification screen from a route, passing the route URL as the intent data
 * along with any extras.
 */
package com.selralin.seller.business.account.impl.business.identity.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.selralin.seller.business.account.impl.business.identity.VerifyActivity
import com.bytedance.router.route.RouteAction
import app.activity.ActivityTracker

class VerifyIdentifyRoute : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        // The tracked top activity is preferred over the passed context. If neither exists, or the
        // result is not an Activity, nothing is started and Unit is returned.
        val ctx = ActivityTracker.topActivity() ?: context ?: return Unit
        if (ctx !is Activity) return Unit
        Intent(ctx, VerifyActivity::class.java).apply {
            this.data = url?.run { Uri.parse(this) }
            extra?.run { putExtras(this) }
            ctx.startActivity(this)
        }
        return Unit

    }
}
