/*
 * Turns a rewards detail route into a bottom sheet. canHandle accepts the intent when its address
 * matches the built ttseller rewards/detail URI, and onInterceptRoute then shows a
 * RewardDetailFragment in a MuxSheet over the top activity, carrying the data, link and title
 * query values.
 */
package reward.intercept

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityTracker
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.router.RouteIntent as CacheEvictor
import com.selralin.seller.business.reward.ui.RewardDetailFragment
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import scheme.SchemeUriBuilder

class RewardDetailRouteInterceptor : RouteInterceptor {
    override fun onInterceptRoute(context: Context, routeIntent: CacheEvictor?): Boolean {
        // With no tracked top FragmentActivity, returns false and shows nothing.
        val activity =
            ActivityTracker.topActivity() as? FragmentActivity ?: return false

        // The sheet is shown only once the activity is resumed, while the method itself returns
        // true at once.
        activity.lifecycleScope.launchWhenResumed {
            val fragment = RewardDetailFragment()

            val arguments = Bundle()
            val uri = routeIntent?.getUri()
            // An absent query parameter or a null intent stores a null string under that key.
            arguments.putString("data", uri?.getQueryParameter("data"))
            arguments.putString("link", uri?.getQueryParameter("link"))
            arguments.putString("title", uri?.getQueryParameter("title"))
            fragment.arguments = arguments

            val sheet = MuxSheet.Builder()
                .setContentFragment(fragment)
                .setCompactNavBar(false)
                .setVariant(0)
                .build()
            sheet.show(activity.supportFragmentManager, "Reward Detail")
        }

        return true
    }

    // Matches the route without its query part.
    override fun canHandle(routeIntent: CacheEvictor?): Boolean {
        // For "a/rewards/detail?x=1" only "a/rewards/detail" is compared; a null intent or uri
        // compares an empty string.
        return (routeIntent?.getUri()?.toString()?.split("?")?.getOrNull(0)
            ?: "") == SchemeUriBuilder.buildTtsellerUri("//rewards/detail")
    }
}
