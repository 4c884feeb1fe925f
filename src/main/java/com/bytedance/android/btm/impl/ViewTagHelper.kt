package com.bytedance.android.btm.impl

import android.app.Activity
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
     * Updates the show id of the current page of the stack manually.
     */
    fun updateShowIdManually(pageStack: PageInfoStack) {
        // Calls current() with no null check, so the stack must hold a page.
        pageStack.current().updateShowIdIfNeed(ShowIdUpdateReason.ManualPageShow)
    }
}
