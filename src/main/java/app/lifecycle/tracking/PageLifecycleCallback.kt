/*
 * Tracks app pages by listening to every activity lifecycle event and passing each one to the
 * page-tracking helpers, such as the fragment tracker, the activity filter and the complaint
 * source. It also keeps the per-activity page records in step with those events. On create it
 * hooks fragment callbacks, and on destroy it removes dialog, view and tree records that resolve
 * to the dying activity. On resume it marks the activity's tree as resumed and active. Then
 * trackPostResumed runs, either from onActivityPostResumed or posted to the front of the main
 * queue, depending on pageShowDefaultSend and the SDK level. trackPostResumed consumes the active
 * flag, picks a restore path from the recorded resume origin, and clears that resume's state on
 * the tree.
 */
package app.lifecycle.tracking

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.btm.impl.ShowIdUpdateReason
import com.bytedance.android.btm.impl.ViewTagHelper
import com.bytedance.android.btm.impl.page.lifecycle.layer1_outer.BtmFragmentLifecycleCallbackV2
import com.bytedance.android.btm.impl.page.lifecycle.layer2.ActivityFilter
import com.bytedance.android.btm.impl.page.model.PageBackMode
import com.bytedance.android.btm.impl.page.unknown.ComplaintSource
import com.bytedance.bpea.transmit.hook.HandlerHook
import app.btm.util.ActivityResolver
import app.btm.page.ActivityTreeRegistry
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.settings.BtmSettings
import app.log2.PageErrorReporter
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import app.zentetia.AppLifecycleCallback
import app.zentetia.BackActivityResumer
import app.zentetia.BackProcessWatcher
import app.zentetia.BackgroundWatcher
import app.btm.lifecycle.PageLifecycleDispatcher
import app.resume.ResumeHelper
import handler.MainHandler
import logger.BtmLogSource
import logger.BtmLogger
import org.json.JSONObject

/**
 * Singleton registered as an application-wide callback. Every override returns at once unless
 * sdkSwitchHighVersion equals 1, so any other value turns tracking off for all activities.
 */
object PageLifecycleCallback : Application.ActivityLifecycleCallbacks, BtmLogSource {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BackProcessWatcher.onActivityCreated(activity, savedInstanceState)
        // 注册Fragment生命周期回调，拿不到FragmentManager时打日志
        val fa = activity as? FragmentActivity
        val fragmentManager = fa?.supportFragmentManager
        if (fragmentManager != null) {
            // The true flag registers recursively, so nested child fragments are reported to the
            // same callback as top-level ones.
            fragmentManager.registerFragmentLifecycleCallbacks(
                BtmFragmentLifecycleCallbackV2, true)
        } else {
            BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityCreated") {
                "$c not FragmentActivity"
            }
        }
        ActivityFilter.onCreated(activity, savedInstanceState, null)
        FragmentTracker.onCreated(activity)
        FragmentArgsBinder.onViewRestored(activity, savedInstanceState)
        ComplaintSource.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityDestroyed") { c }
        FragmentTracker.onDestroyed(activity)
        ActivityFilter.onDestroyed(activity)
        // 从dialogMap中移除属于该Activity的条目
        val dmi = PageRecorder.getDialogMap().iterator()
        while (dmi.hasNext()) {
            val next = dmi.next()
            // Each key is unwrapped with get() and resolved to its owning activity, and only
            // entries whose owner is this activity are dropped. Entries owned by other activities
            // stay.
            if (ActivityResolver.resolveActivity(next.key.get()) == activity) {
                dmi.remove()
            }
        }
        // 从viewList中移除属于该Activity的view，并释放其页面信息
        val vi = PageRecorder.getViewList().iterator()
        while (vi.hasNext()) {
            val next = vi.next()
            if (ActivityResolver.resolveActivity(next.get()) == activity) {
                // The view's page info stack is released before the view leaves the list, so no
                // page info stays attached to a view that is no longer tracked.
                PageRecorder.removePageInfoStack(next)
                vi.remove()
            }
        }
        // The activity tree is unregistered only after the fragment tracker, filter and record
        // purges have run.
        ActivityTreeRegistry.unregister(activity)
        ComplaintSource.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityPaused") { c }
        val tree = ActivityTreeRegistry.getTreeByObject(activity)
        // Clears the resumed flag that onActivityResumed sets; a missing tree is skipped silently.
        tree?.mResumed = false
        FragmentTracker.onPaused(activity)
        val st = PageRecorder.getPageInfoStack(activity)
        // The filter hears about the pause only for pages marked auto. A null stack or null
        // pageProp counts as not auto, the same rule used on resume.
        if (st?.pageProp?.auto == true) {
            ActivityFilter.onPaused(activity, PageEventSource.System)
        }
        ComplaintSource.onActivityPaused(activity)
        BackActivityResumer.resumeTopActivity(activity)
        ViewTagHelper.markNeedUpdate(activity)
    }

    override fun onActivityPostPaused(activity: Activity) {
        // The default implementation runs before the switch check, so it runs even when tracking
        // is off.
        super.onActivityPostPaused(activity)
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityPostPaused") { c }
    }

    override fun onActivityPostResumed(activity: Activity) {
        super.onActivityPostResumed(activity)
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityPostResumed") { c }
        val pageShowDefaultSend = BtmSettings.pageShowDefaultSend
        // Traced by value: 0 tracks here on every SDK level. 1 tracks here only on Q and above,
        // where the platform delivers post-resume callbacks. 2 and other values do nothing here,
        // because 2 posts from onActivityResumed and other values never track.
        if (pageShowDefaultSend == 0) {
            trackPostResumed(activity)
        } else if (pageShowDefaultSend == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            trackPostResumed(activity)
        }
    }


    override fun onActivityResumed(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityResumed") { c }
        // 之前resume的页面先走PausePre
        val resumedPage = ResumedPageHolder.resumedPage
        if (resumedPage != null) {
            PageRecorder.getPageInfoStack(resumedPage)?.let {
                PageLifecycleDispatcher.onPagePaused(resumedPage, it, PageEventSource.PausePre)
            }
        }
        val tree = ActivityTreeRegistry.getTreeByObject(activity)
        if (tree != null) {
            tree.mResumed = true
            // treeActive is set on every resume and consumed by trackPostResumed, so the restore
            // logic there runs at most once per resume.
            tree.treeActive = true
        }
        FragmentTracker.onResumed(activity)
        val st = PageRecorder.getPageInfoStack(activity)
        if (st?.pageProp?.auto == true) {
            ActivityFilter.onResumed(activity, ResumeFuncOrigin.System)
        }
        ComplaintSource.onActivityResumed(activity)
        val pageShowDefaultSend = BtmSettings.pageShowDefaultSend
        // For 1 on SDK levels below Q, which have no post-resume callback, and for 2 on any level,
        // tracking is posted instead of run inline.
        if (pageShowDefaultSend == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Posting at the front of the queue runs trackPostResumed right after this callback
            // returns, ahead of other pending main-thread messages.
            HandlerHook.postAtFrontOfQueue(MainHandler.handler, Runnable { trackPostResumed(activity) })
        } else if (pageShowDefaultSend == 2) {
            HandlerHook.postAtFrontOfQueue(MainHandler.handler, Runnable { trackPostResumed(activity) })
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivitySaveInstanceState") { "$c, outState: $outState" }
        ActivityFilter.saveInstanceState(activity, outState)
        ComplaintSource.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityPreStarted(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        // The show id is refreshed before start, and again before resume, so it is current by the
        // time the resume logic runs.
        ViewTagHelper.updateShowIdIfNeed(activity, ShowIdUpdateReason.ActivityPreStart)
    }

    override fun onActivityPreResumed(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        ViewTagHelper.updateShowIdIfNeed(activity, ShowIdUpdateReason.ActivityPreResume)
    }

    override fun onActivityStarted(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityStarted") { c }
        ComplaintSource.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (BtmSettings.settings.sdkSwitchHighVersion != 1) {
            return
        }
        val c = activity.javaClass.name
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onActivityStopped") { c }
        ComplaintSource.onActivityStopped(activity)
    }

    private fun trackPostResumed(activity: Activity) {
        val tree = ActivityTreeRegistry.getTreeByObject(activity)
        // Holds the fully qualified class name, despite its name, and is used for both the log and
        // the error report.
        val simpleName = activity.javaClass.name
        val activityResumeOrigin = tree?.activityResumeOrigin
        val activityResumeOriginV2 = tree?.activityResumeOriginV2?.toString()
        BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onPostResumed") {
            JSONObject().apply {
                // Any failure while building the log payload is swallowed, so logging can never
                // interrupt tracking. A null tree is logged as the text null.
                try {
                    put("activity", simpleName)
                    put("activityResumeOrigin", activityResumeOrigin)
                    put("activityResumeOriginV2", activityResumeOriginV2)
                    put("pageTree", tree.toString())
                } catch (e: Throwable) {
                }
            }
        }
        // The app is marked as not in the background on every post-resume, even when there is no
        // tree.
        AppLifecycleCallback.background = false
        // Reading the flag and then clearing it means a second call for the same resume sees false
        // and skips the restore. A missing tree yields null, which also skips it.
        val wasTreeActive = tree?.treeActive
        tree?.treeActive = false
        // 仅在tree本次处于活跃状态且有顶部节点时处理恢复
        if (tree != null && wasTreeActive == true) {
            val objectKey = tree.topNodeId
            if (!objectKey.isNullOrEmpty()) {
                // If the held resumed page resolves to this activity, this is a first resume.
                // Otherwise the activity is being returned to, and the origin decides which
                // watcher restores the page.
                if (ActivityResolver.resolveActivity(
                        ResumedPageHolder.resumedPage
                    ) == activity
                ) {
                    BtmLogger.logLayer1("BtmActivityLifecycleCallbackV2_onPostResumed") { "first resume" }
                    if (BtmSettings.pageShowSwitch == 1) {
                        val size: Int = tree.listenerMap.size
                        // Exactly one listener: tryResume runs, and resume runs only if tryResume
                        // returned null. More than one listener: nothing is resumed, and error
                        // 1496 is reported with the count. Zero listeners: nothing happens.
                        if (size == 1) {
                            for ((key, value) in tree.listenerMap) {
                                val keyView = key.get()
                                if (keyView != null) {
                                    val er = ResumeHelper.tryResume(keyView, value)
                                    if (er == null) {
                                        ResumeHelper.resume(keyView, value)
                                    }
                                }
                            }
                        } else if (size > 1) {
                            PageErrorReporter.logWithCallback(
                                1496,
                            ) { it.put("activity", simpleName); it.put("size", size) }
                        }
                    }
                } else if (BtmSettings.settings.pageConfig.pageMode == 1) {
                    // With pageMode 1 only the V2 origin's fromBackground flag matters. Anything
                    // not from the background is treated as a return to the activity.
                    if (tree.activityResumeOriginV2?.fromBackground == true) BackgroundWatcher.resumeFromTree(
                        activity,
                        tree
                    ) else BackActivityResumer.resumeFromTree(activity, tree)
                } else {
                    // 按resume来源分发，未知来源视为返回到Activity
                    when (tree.activityResumeOrigin) {
                        PageBackMode.Background -> BackgroundWatcher.resumeFromTree(activity, tree)
                        PageBackMode.BackProcess -> BackProcessWatcher.resumeFromTree(activity, tree)
                        else -> {
                            // The fallback origin is written so resumeFromTree can see it during
                            // the call. It is cleared again in the reset just below.
                            tree.activityResumeOrigin = PageBackMode.BackActivity
                            BackActivityResumer.resumeFromTree(activity, tree)
                        }
                    }
                }
            }
        }
        // 重置本次resume的状态
        tree?.activityResumeOrigin = null
        // This reset runs on every call, whether or not a restore happened, so origins and
        // listeners recorded for this resume never carry over to the next one.
        tree?.activityResumeOriginV2?.reset()
        tree?.pendingListeners?.clear()
        tree?.eventListeners?.clear()
        tree?.listenerMap?.clear()
        // The complaint source is notified last, after the tree state has been reset.
        ComplaintSource.onActivityPostResumed(activity)
    }
}
