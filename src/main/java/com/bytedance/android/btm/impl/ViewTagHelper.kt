package com.bytedance.android.btm.impl

import android.app.Activity
import app.btm.page.PageRecorder
import com.bytedance.android.btm.impl.page.model.PageInfoStack

object ViewTagHelper {

    /**
     * Does nothing when the decor view has not been created yet.
     */
    private fun setNeedUpdateTag(activity: Activity, needUpdate: Boolean) {
        activity.window.peekDecorView()?.setTag(ServiceStore.needUpdateTagKey, needUpdate)
    }

    fun markNeedUpdate(activity: Activity) {
        setNeedUpdateTag(activity, true)
    }

    /**
     * An activity about to show: its page gets a show id when it has none yet, or when a pause
     * marked it for a new one; the mark is then cleared.
     */
    fun updateShowIdIfNeed(activity: Activity, reason: ShowIdUpdateReason) {
        val pageInfo = PageRecorder.getPageInfo(activity) ?: return
        if (pageInfo.pageShowId == null || activity.window.peekDecorView()?.getTag(ServiceStore.needUpdateTagKey) == true) {
            pageInfo.updateShowIdIfNeed(reason)
            setNeedUpdateTag(activity, false)
        }
    }

    /**
     * Updates the show id of the current page of the stack manually.
     */
    fun updateShowIdManually(pageStack: PageInfoStack) {
        // Calls current() with no null check, so the stack must hold a page.
        pageStack.current().updateShowIdIfNeed(ShowIdUpdateReason.ManualPageShow)
    }
}
