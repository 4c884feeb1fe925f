/*
 * Tracks activities that no recorder has flagged, keeping an ImageOptions for each in ChainType
 * across pause, resume, state save and destroy. On pause it hands the info's bufferBtm to
 * UnionBufferQueue, and after a resume ChainType.resolve asks the queue to consume for that
 * activity's info. After a resume it may also send a page-show event for the previously current
 * page, choosing the branch by comparing unionStep values. onSchemaLoaded fills in the path for
 * the activity hosting a loaded schema. Every lifecycle handler does nothing unless the common
 * switch is 1 and the activity class is not excluded.
 */
package com.bytedance.android.btm.impl.page.unknown

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.WorkerThread
import callback.ActivityChainCallback
import com.bytedance.android.btm.impl.PageCommon
import app.page.BtmConfigHolder
import app.btm.lifecycle.PageLifecycleDispatcher
import logger.BtmLogger
import app.btm.page.BufferQueue
import app.btm.page.PageRecorder
import app.pageshow.PageShowManager
import app.settings.BtmSettings
import app.btm.util.ActivityResolver
import app.btm.util.WeakKey

/**
 * 捕获未知@PageNode的页面真实来源（基于UI交互）
 */
object ComplaintSource : Application.ActivityLifecycleCallbacks {

    private val callbacks = mutableSetOf<ActivityChainCallback>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (BtmSettings.settings.common.switch != 1 || activity.isExcluded()) return
        // Restores the info written under the same key in onActivitySaveInstanceState, so a
        // recreated activity keeps its chain data; a missing or differently typed value leaves
        // ChainType untouched.
        val unknownInfo = savedInstanceState?.getSerializable("unknown_page_info") as? ImageOptions
        unknownInfo?.let { ChainType.put(activity, it) }
    }

    override fun onActivityPaused(activity: Activity) {
        if (BtmSettings.settings.common.switch != 1 || activity.isExcluded()) return
        // Activities flagged in PageRecorder.activityFlagMap are skipped here, on resume and on
        // state save.
        if (activity.isRecorded()) return
        val unknownInfo = ChainType.getOrCreate(activity)
        BtmLogger.log("UnknownActivity_Paused") {
            "unknownInfo = $unknownInfo"
        }
        UnionBufferQueue.produce(unknownInfo, unknownInfo.bufferBtm)
        // pausedMode 1 makes this page's bufferBtm current in BufferQueue; resumedMode 1 does the
        // same after resume.
        if (BtmSettings.settings.unionFlags.pausedMode == 1) {
            BufferQueue.setCurrentPageBtm(unknownInfo.bufferBtm)
        }

        callbacks.forEach { it.onPaused(unknownInfo) }
    }

    override fun onActivityPostResumed(activity: Activity) {
        if (BtmSettings.settings.common.switch != 1 || activity.isExcluded()) return
        if (activity.isRecorded()) return
        val unknownInfo = ChainType.resolve(activity)
        val pausedInfo = PageLifecycleDispatcher.getCurrentPageState()
        val pausedPageInfo = pausedInfo?.pageInfo
        BtmLogger.log("UnknownActivity_PostResumed") {
            "unknownInfo = $unknownInfo, pausedInfo = $pausedInfo"
        }
        // sentEvent limits the previous page's show event to one per paused state. With
        // resumeFlags bit 1 set, a higher unionStep on the resumed page sends with false; with bit
        // 2 set, a lower one sends with true; equal steps send nothing. E.g. steps 5 against 3
        // with flags 1 take the first branch.
        if (pausedPageInfo != null && pausedInfo != null && !pausedInfo.sentEvent) {
            if (unknownInfo.unionStep > pausedPageInfo.unionStep
                && BtmSettings.settings.unionFlags.resumeFlags and 1 != 0
            ) {
                PageShowManager.sendEvent(pausedPageInfo, false, null)
                pausedPageInfo.resetDataAfterPageShow()
                pausedInfo.sentEvent = true
            } else if (unknownInfo.unionStep < pausedPageInfo.unionStep
                && BtmSettings.settings.unionFlags.resumeFlags and 2 != 0
            ) {
                PageShowManager.sendEvent(pausedPageInfo, true, null)
                pausedPageInfo.resetDataAfterPageShow()
                pausedInfo.sentEvent = true
            }
        }
        if (BtmSettings.settings.unionFlags.resumedMode == 1) {
            BufferQueue.setCurrentPageBtm(unknownInfo.bufferBtm)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (BtmSettings.settings.common.switch != 1 || activity.isExcluded()) return
        // Callbacks run only for unrecorded activities, but the ChainType entry and the recorded
        // flag are removed for every non-excluded activity.
        if (!activity.isRecorded()) {
            val unknownInfo = ChainType.getOrCreate(activity)
            callbacks.forEach { it.onDestroyed(unknownInfo) }
        }
        ChainType.remove(activity)
        activity.removeRecorded()
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (BtmSettings.settings.common.switch != 1 || activity.isExcluded()) return
        if (activity.isRecorded()) return
        ChainType.getOrCreate(activity).let { outState.putSerializable("unknown_page_info", it) }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {}

    @WorkerThread
    fun onSchemaLoaded(schema: String, view: View?) {
        BtmLogger.log("UnknownActivity_onSchemaLoadSucceed") { "onSchemaLoadSucceed = $schema" }
        if (schema.isEmpty()) return

        // Without an activity for the view or a created decor view, nothing is recorded.
        val activity = ActivityResolver.findActivity(view) ?: return
        val rootView = activity.window.peekDecorView()
        rootView ?: return

        rootView.setTag(PageCommon.INDEX_PAGE_SCHEMA, schema)
        val unknownInfo = ChainType.getOrCreate(activity)
        val uri = Uri.parse(schema)
        var url = uri.getQueryParameter("url")
        if (url.isNullOrEmpty()) {
            url = uri.getQueryParameter("surl")
        }
        if (url.isNullOrEmpty()) {
            url = schema
        }
        unknownInfo.path = if (url.isNullOrEmpty()) {
            schema.substring(0, 300.coerceAtMost(schema.length - 1))
        } else {
            Uri.parse(url).path
        }
    }


    private fun Activity.isExcluded(): Boolean {
        return BtmConfigHolder.excludedActivities.contains(javaClass.name)
    }

    private fun Activity.isRecorded(): Boolean {
        return PageRecorder.activityFlagMap[WeakKey(this)] == true
    }

    private fun Activity.removeRecorded() {
        PageRecorder.activityFlagMap.remove(WeakKey(this))
    }

}
