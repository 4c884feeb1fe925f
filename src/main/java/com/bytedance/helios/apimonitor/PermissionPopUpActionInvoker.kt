/*
 * When the permission pop-up config is enabled, this hook invoker routes intercepted permission
 * requests and permission results from activities and fragments into PermissionPopUpService,
 * choosing the call by the numeric hook id. All the work happens in preInvoke, which returns
 * HookResult(false, null) on both the disabled and the enabled path, and postInvoke does nothing.
 */
package com.bytedance.helios.apimonitor

import android.app.Activity
import android.app.Fragment

import androidx.annotation.Keep

import com.bytedance.helios.apimonitor.permission.PermissionPopUpService

import codepoint.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import codepoint.HookResult

import permissionpopup.PermissionPopUpSettings

@Keep
class PermissionPopUpActionInvoker : ActionInvoker {

    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo,
        isOriginalCalled: Boolean
    ) {
    }

    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: ExtraInfo
    ): HookResult<Any?> {
        // The config is read on every intercepted call, so turning it off stops forwarding at
        // once.
        if (!PermissionPopUpSettings.getConfig().isEnable) return HookResult(false, null)
        // Ids 11051 and 11052 carry results as (requestCode, permissions, grantResults), while
        // 102600 and 102601 carry requests as (permissions, requestCode). Any other id is ignored.
        when (id) {
            11051 -> PermissionPopUpService.onRequestPermissionsResult(thisOrClass as Activity, parameters?.get(0) as Int, parameters[1] as Array<String>, parameters[2] as IntArray)
            // For fragments, the host activity is passed on, so state is keyed by the activity.
            11052 -> PermissionPopUpService.onRequestPermissionsResult((thisOrClass as Fragment).activity, parameters?.get(0) as Int, parameters[1] as Array<String>, parameters[2] as IntArray)
            102600 -> PermissionPopUpService.onRequestPermission(thisOrClass as Activity, parameters?.get(0) as Array<String>, parameters[1] as Int)
            102601 -> PermissionPopUpService.onRequestPermission((thisOrClass as Fragment).activity, parameters?.get(0) as Array<String>, parameters[1] as Int)
        }
        return HookResult(false, null)
    }
}
