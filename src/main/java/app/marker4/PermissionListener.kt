/*
 * Callback pair: either everything was granted, or the denied permission names.
 */
package app.marker4

interface PermissionListener {
	fun onGranted()
	fun onDenied(deniedPermissions: List<String>)
}
