// Stand-in for the permission SDK's callback: the results of one request, one per permission asked.
package permissionrequest

import permissionstate.PermissionResult

interface PermissionCallback {
    fun onResult(vararg results: PermissionResult?)
}
