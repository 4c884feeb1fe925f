/*
 * A deferred action that, when invoked, opens the stored message string through RouteNavigator
 * with the activity.
 */
package com.selralin.seller.business.feed

import router.RouteNavigator

internal class ShowMessageAction(
    private val activity: VideoFeedActivity,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        RouteNavigator.open(activity, message)
    }
}
