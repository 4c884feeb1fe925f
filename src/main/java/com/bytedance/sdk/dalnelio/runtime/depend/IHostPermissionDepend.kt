package com.bytedance.sdk.dalnelio.runtime.depend

import android.app.Activity

/** What the host gives the bridge SDK to tell whether the user has granted a runtime permission (app.permission.HostPermissionManager holds it). */
interface IHostPermissionDepend {
    fun hasPermission(activity: Activity, permission: String): Boolean
}
