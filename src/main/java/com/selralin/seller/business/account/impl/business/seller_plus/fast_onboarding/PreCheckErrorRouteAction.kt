/*
 * Route handler that starts the fast onboarding activity with scene 1 and passes the
 * criteria_status query value as the error type extra.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.router.route.RouteAction
import app.activity.ActivityTracker
import app.seller.enums.ResultStatus

class PreCheckErrorRouteAction : RouteAction {

    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        // Falls back to the tracked current activity; if neither is available, nothing is started.
        val ctx = context ?: ActivityTracker.currentActivity() ?: return Unit
        // A missing URL, a missing parameter or a non-numeric value all fall back to the
        // Status_Others value. For example, criteria_status=3 yields 3.
        val criteria = url?.let { Uri.parse(it) }?.getQueryParameter("criteria_status")?.toIntOrNull()
            ?: ResultStatus.Status_Others.getValue()
        val intent = Intent(
            ctx,
            TokoFastOnboardingActivity::class.java
        )
        intent.putExtra("extra_fast_onboard_scene", 1)
        intent.putExtra("error_type_precheck_date", criteria)
        ctx.startActivity(intent)
        return Unit
    }
}
