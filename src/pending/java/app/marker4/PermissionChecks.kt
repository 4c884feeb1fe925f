/*
 * Maps each requested permission name to a PermissionResult, keeping input order and duplicates;
 * an empty list gives an empty list, and logTrace sends an integer to the permission logger under
 * a fixed tag.
 */
package app.marker4

import android.app.Activity
import android.content.Context
import app.monitor.PermissionLogger
import app.permissionmodel.PermissionResult

fun checkPermissions(context: Context, permissions: List<String>): List<PermissionResult> {
    val results = mutableListOf<PermissionResult>()
    for (perm in permissions) {
        // Granted is tested first; permanent denial is only tested when the context is an
        // Activity, so any other context falls through to THIS_OPERATION_NOT_PERMITTED.
        val result = if (PermissionUtils.isPermissionGranted(context, perm)) {
            PermissionResult.PermissionState.GRANTED
        } else if (context is Activity && PermissionUtils.isPermissionPermanentlyDenied(context, perm)) {
            PermissionResult.PermissionState.DENIED_PERMANENT
        } else {
            PermissionResult.PermissionState.THIS_OPERATION_NOT_PERMITTED
        }
        results.add(
            PermissionResult(
                perm,
                result
            )
        )
    }
    return results
}

fun logTrace(msg: Int) {
    PermissionLogger.trace("power_permission_trace", msg)
}
