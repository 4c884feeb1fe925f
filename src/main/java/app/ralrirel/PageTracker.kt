/*
 * Attaches tracking scope holders to activity intents and keeps weak keys for AlbeDorNode
 * activities, through lifecycle callbacks on the application. register must run first, or no
 * callback fires for activities. On create, an intent without a holder gets the registry's pending
 * node, or else one built by a PageParamsProvider activity. On destroy the page's key is removed.
 * Both callbacks log registry and context counts only while debug printing is on.
 */
package app.ralrirel

import trackcore.AlbeDorNode
import analytics.events.TrackUtils
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import tracking.TrackContextResolver
import tracking.TrackDebugPrinter
import tracking.TrackNodeRegistry

/**
 * PageTrack入口
 */
internal object PageTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val intent = activity.intent ?: Intent()
        // The pending node is fetched before the intent check, so it is fetched even when the
        // intent already has a holder.
        var node = TrackNodeRegistry.takePendingNode()
        if (TrackUtils.getScopeHolder(intent) == null) {
            // The activity is asked only when there is no pending node, and it may still return
            // null, which leaves the intent unchanged.
            if (node == null && activity is PageParamsProvider) {
                node = activity.createParams(intent)
            }
            if (node != null) {
                TrackUtils.setScopeHolder(intent, node)
            }
        }
        if (activity is AlbeDorNode) {
            addPage(activity)
        }

        TrackDebugPrinter.also {
            if (it.isDebugEnabled) {
                it.log { "onActivityCreated frozenNodeCount ${TrackNodeRegistry.getNodeCount()}, trackThreadCount ${TrackContextResolver.getContextCount()}" }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AlbeDorNode) {
            removePage(activity)
        }

        TrackDebugPrinter.also {
            if (it.isDebugEnabled) {
                it.log { "onActivityDestroyed frozenNodeCount ${TrackNodeRegistry.getNodeCount()}, trackThreadCount ${TrackContextResolver.getContextCount()}" }
            }
        }
    }

    @SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
    private val trackedPages: MutableList<WeakPageKey> = mutableListOf()

    @JvmStatic
    fun addPage(page: AlbeDorNode) {
        trackedPages.add(WeakPageKey(page))
    }

    @JvmStatic
    fun removePage(page: AlbeDorNode) {
        trackedPages.remove(WeakPageKey(page))
    }

    @JvmStatic
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }
}
