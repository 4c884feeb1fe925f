package com.bytedance.sdk.dalnelio.runtime.depend

import android.app.Activity

/** What the host gives the bridge SDK to check and ask for runtime permissions (app.permission.HostPermissionManager holds it). */
interface IHostPermissionDepend {
    fun hasPermission(activity: Activity, permission: String): Boolean

    /** Asks for [permission] on [activity]; the answer goes to [callback] once. */
    fun requestPermission(activity: Activity, callback: OnPermissionGrantCallback, permission: String)

    /** Asks for [permissions] on [activity] under [cert]; each one's result goes to [callback] once, in order. */
    fun requestPermissions(activity: Activity, callback: OnPermissionsGrantCallback, permissions: Array<out String>, cert: HybridPermissionCert)
}

/** The answer to one permission request. */
interface OnPermissionGrantCallback {
    fun onAllGranted()

    fun onNotGranted()
}

/** The answer to a request for several permissions: one result each. */
interface OnPermissionsGrantCallback {
    fun onResult(results: Array<OnPermissionsGrantResult>)
}

/** One permission's result: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
class OnPermissionsGrantResult(val permission: String?, val grantResult: Int)

/** The privacy cert a hybrid page's permission request is made under. */
class HybridPermissionCert
