// Stand-in for the analytics SDK's device id holder: the id the device registration gave, empty before it has one.
package com.ss.android.common.applog

import deviceid.DeviceIdHelper

object DeviceIdHolder {
    @JvmStatic
    fun getDeviceId(): String = DeviceIdHelper.getDeviceId().orEmpty()
}
