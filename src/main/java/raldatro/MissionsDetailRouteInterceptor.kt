/*
 * Handles router intents for the missions detail scheme by showing the detail as a bottom sheet on
 * the current top activity. canHandle matches the URI without its query, and onInterceptRoute
 * copies the query parameters into the fragment's arguments.
 */
package raldatro

import app.activity.ActivityTracker
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.router.RouteIntent
import com.selralin.seller.business.missions.ui.MissionsDetailFragment
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import scheme.SchemeUriBuilder

class MissionsDetailRouteInterceptor : RouteInterceptor {
    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {
        val activity = ActivityTracker.topActivity()
        // Without a FragmentActivity there is no lifecycle scope or fragment manager, so the route
        // is left unhandled.
        if (activity !is FragmentActivity) return false
        // The sheet is built and shown only once the activity is resumed, yet true is returned at
        // once.
        activity.lifecycleScope.launchWhenResumed {
            val content = MissionsDetailFragment()
            val data = Bundle()
            val path = intent?.uri
            // "data" wins, and "response_data" is read only when "data" is absent.
            val encodedData = path?.let { it.getQueryParameter("data") ?: it.getQueryParameter("response_data") }
            val trackId = path?.getQueryParameter("track_id")
            encodedData?.let { data.putString("data", it) }
            data.putString("track_id",trackId)
            data.putString("task_id", path?.getQueryParameter("task_id"))
            data.putString("title", path?.getQueryParameter("title"))
            data.putString("track_params", path?.getQueryParameter("track_params"))
            content.arguments = data
            val detailSheet = MuxSheet.Builder()
                .setContentFragment(content)
                .setCompactNavBar(false)
                .setVariant(0)
                .build()
            detailSheet.show(activity.supportFragmentManager, "Mission Center Detail")
        }
        return true
    }

    override fun canHandle(intent: RouteIntent?): Boolean {
        // Only the part before the first "?" is compared, so any query string still matches.
        return intent?.uri?.toString()?.split("?")?.firstOrNull().orEmpty() == SchemeUriBuilder.buildTtsellerUri("//missions/detail")
    }
}
