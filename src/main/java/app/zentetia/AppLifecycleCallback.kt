/*
 * Records app foreground and background switches against the page-tracking state. Going to
 * foreground marks the activity's page tree so its next resume counts as coming from background.
 * Going to background notifies the resumed page and flags the current page state as background. It
 * also sets the shared `background` flag and replaces the recovery cache with this activity's page
 * info stack.
 */
package app.zentetia

import android.app.Activity
import activity.tracker.ActivitySwitchListener
import app.btm.lifecycle.PageLifecycleDispatcher
import logger.BtmLogger
import app.pagestate.PageEventSource
import app.btm.page.ActivityTreeRegistry
import app.btm.page.PageRecorder
import app.btm.page.ResumedPageHolder
import app.resume.ResumeHelper
import app.settings.BtmSettings
import com.bytedance.android.btm.impl.page.model.PageBackMode
import com.bytedance.android.btm.impl.page.model.PageFlag

internal object AppLifecycleCallback : ActivitySwitchListener {

    /**
     * Set to true in onBackground; other code can read it to know the app has been backgrounded.
     */
    var background = false

    override fun onForeground(activity : Activity) {
        ActivityTreeRegistry.getTreeByObject(activity)?.let {
            it.activityResumeOrigin = PageBackMode.Background
            // Both resume-origin fields are updated, so code reading either one sees the
            // background origin.
            it.activityResumeOriginV2.fromBackground = true
        }
        val name = activity.javaClass.name
        BtmLogger.log("AppLifecycleCallback_onAppForeground") { name }
    }

    override fun onBackground(activity : Activity) {
        val name = activity.javaClass.name
        BtmLogger.log("AppLifecycleCallback_onAppBackground") { name }

        ResumedPageHolder.resumedPage?.let {
            ResumeHelper.notifyEvent(it, PageEventSource.EnterBackground)
        }
        PageLifecycleDispatcher.getCurrentPageState()?.flag = PageFlag.BACKGROUND
        // When backgroundResumeMode is 1, the origin is left to onForeground to set instead of
        // being set here.
        if (BtmSettings.settings.config.backgroundResumeMode != 1) {
            ActivityTreeRegistry.getTreeByObject(activity)?.let {
                it.activityResumeOrigin = PageBackMode.Background
            }
        }
        background = true
        // The cache is cleared before saving, so it holds only the stack of the activity that just
        // went to background.
        ProcessRecoveryCache.clearCache()
        ProcessRecoveryCache.saveInfoStack(PageRecorder.getPageInfoStack(activity))
    }

}
