/*
 * Exposes the live activity stack and its topmost activity, if any.
 */
package com.ss.android.ugc.aweme.api

import android.app.Activity

import androidx.annotation.Keep

@Keep
interface IActivityStackService {

    val activityStack: Array<Activity>

    val topActivity: Activity?
}
