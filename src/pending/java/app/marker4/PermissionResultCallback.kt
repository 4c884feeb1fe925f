/*
 * Receives every result of one request at once as varargs.
 */
package app.marker4

import results.PermissionResult

interface PermissionResultCallback {
	fun onResult(vararg permissionResult: PermissionResult)
}
