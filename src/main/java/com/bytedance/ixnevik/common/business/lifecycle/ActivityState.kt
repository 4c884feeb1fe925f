/*
 * Captures an activity's toString text and a lifecycle event as a value whose equality
 * ActivityLifecycleTracker uses to drop repeated events.
 */
package com.bytedance.ixnevik.common.business.lifecycle

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Lifecycle

class ActivityState(
    activity: Activity,
    var event: Lifecycle.Event
) {
    val activityDesc: String = activity.toString()
    var className: String = activity.javaClass.name
    var activityHash: Int = activity.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is ActivityState) {
            return false
        }

        return TextUtils.equals(activityDesc, other.activityDesc) && event == other.event
    }

    /**
     * Hashes the same "desc/event" text that equals compares, so equal states always hash alike.
     */
    override fun hashCode(): Int {
        val str = this.toString()
        return str.hashCode()
    }

    override fun toString(): String {
        return activityDesc + "/" + event
    }
}
