package com.bytedance.ies.dalnelio.base.runtime.depend

import android.app.Activity
import com.bytedance.bpea.basics.Cert

/** What the host gives the bridge kit to ask the user for a runtime permission. */
interface IHostPermissionDepend {
    /** Asks for [permission] on [activity] under [cert]; the answer goes to [callback] once. */
    fun requestPermission(activity: Activity, callback: OnPermissionGrantCallback, permission: String, cert: Cert)

    /** Whether the user has granted [permission]. */
    fun hasPermission(activity: Activity, permission: String): Boolean

    /** Asks for [permissions] on [activity] under [cert]; each one's result goes to [callback] once, in order. */
    fun requestPermissions(activity: Activity, callback: OnPermissionsGrantCallback, permissions: Array<out String>, cert: Cert)
}

/** The answer to a request for several permissions: one result each. */
interface OnPermissionsGrantCallback {
    fun onResult(results: Array<OnPermissionsGrantResult>)
}

/** One permission's result: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
class OnPermissionsGrantResult(val permission: String?, val grantResult: Int)

/** The answer to one permission request. */
interface OnPermissionGrantCallback {
    fun onAllGranted()

    fun onNotGranted()
}
