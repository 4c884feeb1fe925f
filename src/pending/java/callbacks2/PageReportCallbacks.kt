/*
 * Reports page lifecycle events to PageReportManager and tracks the current page by activity
 * hashCode. Create and stop reports are gated by ActionConfig flags. A PageInfoProvider activity
 * reports by popup id with merged track params, and a PageTrackable one reports through its scope.
 * Destruction clears PendingParamsCache entries for the page.
 */
package callbacks2

import action.ActionConfig
import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.reportable.PageReportManager
import eventtrack.trackEvent
import lifecycle.BaseActivityCallbacks
import app.outreach.PendingParamsCache
import app.albedor.PageInfoProvider
import app.albedor.PageTrackable
import scopeprovider.ParentScopeProvider as ScopeHolder
import topbar.TopBarConfig
import app.tracking.TrackParamsUtils
import tracking.mergeMaps

class PageReportCallbacks : BaseActivityCallbacks() {
    /**
     * Must be lazy because findConfig reads topBarConfig, which returns reportConfig declared
     * below; an eager call would run before reportConfig is set. Once read, the result is kept for
     * good.
     */
    private val configLazy = lazy { findConfig(this) }
    private val reportConfig: TopBarConfig = ActionConfig()
    private val config get() = configLazy.value
    override val topBarConfig: TopBarConfig
        get() = reportConfig

    companion object {
        private fun findConfig(callbacks: PageReportCallbacks) = (callbacks.chain.items.find {
            it::class.java == ActionConfig::class.java
        } as? ActionConfig) ?: (callbacks.topBarConfig as? ActionConfig ?: ActionConfig())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // An activity implementing both interfaces gets both create reports and two current-page
        // updates with the same hashCode.
        if (activity is PageInfoProvider && config.isCreateReportEnabled) {
            val params = TrackParamsUtils.getActivityTrackParams(activity)
            PageReportManager.reportPageCreate(activity.popupId, params.mergeMaps(activity.extraParams2))
            PageReportManager.updateCurrentPage(activity.hashCode())
        }

        if (activity is PageTrackable && config.isCreateReportEnabled) {
            // Requires a PageTrackable activity to also be a ScopeHolder, or this cast throws.
            trackEvent(activity as ScopeHolder, "page")
            PageReportManager.updateCurrentPage(activity.hashCode())
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        if (activity is PageInfoProvider) {
            PendingParamsCache.removeByPage(activity.popupId)
        }
        // An activity implementing both interfaces triggers two removals, one per popupId.
        if (activity is PageTrackable) PendingParamsCache.removeByPage(activity.popupId)
    }

    /**
     * Runs for every activity with no config check, so a page that comes back to the foreground
     * becomes current again.
     */
    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        PageReportManager.updateCurrentPage(activity.hashCode())
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        if (activity is PageInfoProvider && config.isStopReportEnabled) {
            val params = TrackParamsUtils.getActivityTrackParams(activity)
            PageReportManager.reportPageStop(
                activity.hashCode(),
                activity.popupId,
                params.mergeMaps(activity.extraParams2)
            )
        }

        // A scoped page's stop is keyed by hashCode and its scope rather than by popup id.
        if (activity is PageTrackable && config.isStopReportEnabled) {
            PageReportManager.reportScopePageStop(activity.hashCode(), activity as ScopeHolder)
        }
    }

}
