/*
 * Receives a finished permission request with its grant outcome, and shows a permission request
 * for an activity.
 */
package permissionpopup

import android.app.Activity

internal interface PermissionPopUpCallback {
    fun applyGrantAction(
        activity: Activity,
        permissions: Array<String>,
        grants: IntArray,
        grantAction: GrantAction
    )

    fun showPermissionRequest(activity: Activity, permissions: Array<String>)
}
