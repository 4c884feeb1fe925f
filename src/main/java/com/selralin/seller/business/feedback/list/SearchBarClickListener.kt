/*
 * Debounced click handler for the FAQ search bar; a null view does nothing. Otherwise it logs a
 * click event and builds the FAQ search route. It copies in the query parameters this page was
 * opened with, then opens the route with a shared-element transition from the search bar.
 */
package com.selralin.seller.business.feedback.list

import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.uri.appendQueryParameter2 as appendQueryParameter
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.router.SmartRouter
import scheme.SchemeUriBuilder
import analytics.events.onButtonClickEvent as trackClick
import app.tracking.withTrackParams as withTrackInfo

class SearchBarClickListener(
    interval: Long,
    private val activity: FAQListActivity,
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            activity.trackClick("faq_search_bar")
            var uri = Uri.parse(SchemeUriBuilder.buildTtsellerUri("//faq/search"))
            // Forward the query parameters this page was opened with to the search page.
            val data = activity.intent.data
            if (data != null) {
                val queryParameterNames = data.queryParameterNames
                if (queryParameterNames != null) {
                    // queryParameterNames is a set and getQueryParameter returns only the first
                    // value, so an intent URI with ?a=1&a=2&b=3 adds only a=1 and b=3 to the
                    // search URI.
                    for (name in queryParameterNames) {
                        val currentData = activity.intent.data
                        if (currentData != null) {
                            val queryParameter = currentData.getQueryParameter(name ?: "")
                            if (queryParameter != null) {
                                uri = uri.appendQueryParameter(name!!, queryParameter)
                            }
                        }
                    }
                }
            }
            val route = SmartRouter.buildRoute(activity, uri.toString())
            // Android pairs the search bar with the view named "search_bar" on the opened screen
            // to run the shared-element animation.
            val animatedRoute = route.withBundleAnimation(
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    activity.binding.searchBar,
                    "search_bar"
                ).toBundle()
            )
            animatedRoute.withTrackInfo(activity, true).open()
        }
    }
}
