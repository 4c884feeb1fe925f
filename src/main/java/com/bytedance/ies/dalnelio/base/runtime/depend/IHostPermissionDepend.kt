package com.bytedance.ies.dalnelio.base.runtime.depend

import android.app.Activity
import com.bytedance.bpea.basics.Cert

/** What the host gives the bridge kit to ask the user for a runtime permission. */
interface IHostPermissionDepend {
    /** Asks for [permission] on [activity] under [cert]; the answer goes to [callback] once. */
    fun requestPermission(activity: Activity, callback: OnPermissionGrantCallback, permission: String, cert: Cert)
}

/** The answer to one permission request. */
interface OnPermissionGrantCallback {
    fun onAllGranted()

    fun onNotGranted()
}
