/*
 * Builder-style request: collect permissions, then request delivers the results to a callback.
 */
package app.marker4

interface PermissionRequest {
	fun withPermissions(vararg permissions: String): PermissionRequest
	fun request(callback: PermissionResultCallback)
}
