/*
 * The companion implements the interface itself, so IActivityUtils can be used like an object.
 * Each function forwards its argument to ActivityFinder or ActivityState and returns that result.
 */
package com.bytedance.ugc.www.util.app

import assem.ui.ActivityFinder
import activitystate.ActivityState
import android.app.Activity
import android.content.Context

interface IActivityUtils {

    companion object : IActivityUtils {

        /**
         * A null context is passed through unchanged, and the result is nullable.
         */
        fun getActivity(context: Context?): Activity? = ActivityFinder.findActivity(context)

        fun isInMultiWindow(activity: Activity): Boolean = ActivityState.isInMultiWindow(activity)

        fun isInPictureInPicture(activity: Activity): Boolean = ActivityState.isInPictureInPicture(activity)

        fun isLandscape(activity: Activity): Boolean = ActivityState.isLandscape(activity)

    }

}
