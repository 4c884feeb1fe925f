/*
 * Bridges a permission request result into a suspended coroutine. It resumes with false at the
 * first result that is null or not granted, otherwise with true, so an empty result counts as
 * granted.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import permissionrequest.PermissionCallback
import permissionstate.PermissionResult

class PermissionResultCallback(
        private val continuation: CancellableContinuation<Boolean>) : PermissionCallback {
    override fun onResult(vararg permissionResults: PermissionResult?) {
        permissionResults.forEach { permissionResult ->
            if (permissionResult?.status() != PermissionResult.Status.GRANTED) {
                continuation.resume(false)
                return
            }
        }
        continuation.resume(true)
    }
}
