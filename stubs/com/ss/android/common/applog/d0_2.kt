// Stand-in for the analytics SDK's AppLog facade (obfuscated name): the ids the device registration gave, and the foreground activity it follows.
package com.ss.android.common.applog

import android.app.Activity
import deviceid.DeviceIdHelper

object d0_2 {
    @Volatile
    private var resumed: String? = null

    /** The device id, or null before the device is registered. */
    @JvmStatic
    fun c(): String? = DeviceIdHelper.getDeviceId()

    /** The install id, or null before the device is registered. */
    @JvmStatic
    fun b(): String? = DeviceIdHelper.getInstallId()

    /** Returns once the device has an id, registering it if needed. */
    @JvmStatic
    fun p() = DeviceIdHelper.ensureDeviceId()

    /** The activity in the foreground, by class name, or null. */
    @JvmStatic
    fun resumedActivity(): String? = resumed

    @JvmStatic
    fun e(activity: Activity) {
    }

    @JvmStatic
    fun m(activity: Activity) {
        resumed = activity.javaClass.name
    }

    @JvmStatic
    fun l(activity: Activity) {
        if (resumed == activity.javaClass.name) resumed = null
    }
}
