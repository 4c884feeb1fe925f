// Stand-in for the analytics SDK's common request params: the device's registered ids, and at the fuller level the OS and device fields, put into a request's params.
package com.ss.android.common.applog

import android.os.Build
import deviceid.DeviceIdHelper

object AppLogCommonParams {
    /** How much the SDK adds: L0 the device's ids only, L1 also the OS and device fields. */
    enum class Level { L0, L1 }

    /** Puts the params that have a value; with [autoParam] the ids as well. */
    @JvmStatic
    fun putCommonParams(params: MutableMap<String, String>, autoParam: Boolean, level: Level) {
        if (autoParam) {
            DeviceIdHelper.getDeviceId()?.let { params["device_id"] = it }
            DeviceIdHelper.getInstallId()?.let { params["iid"] = it }
        }
        if (level == Level.L1) {
            params["device_platform"] = "android"
            params["os"] = "android"
            params["os_api"] = Build.VERSION.SDK_INT.toString()
            params["os_version"] = Build.VERSION.RELEASE ?: ""
            params["device_type"] = Build.MODEL ?: ""
            params["device_brand"] = Build.BRAND ?: ""
        }
    }
}
