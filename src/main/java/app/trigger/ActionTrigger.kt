/*
 * Trigger that, on each call, passes PerformanceTracker.trackIds a list holding the same default
 * layout id four times.
 */
package app.trigger

import resources.LayoutIdRes
import view.preload.PerformanceTracker

class ActionTrigger : Trigger {
    override fun trigger() {
        PerformanceTracker.trackIds(
            listOf(
                LayoutIdRes.defaultId,
                LayoutIdRes.defaultId,
                LayoutIdRes.defaultId,
                LayoutIdRes.defaultId
            )
        )
    }
}
