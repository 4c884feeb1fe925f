/*
 * Checks the named permission with ContextCompat.checkSelfPermission against the container's
 * context and answers the status "granted" or "denied"; without a context it fails with code 0.
 */
package dalnelio.device

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import bridge.params.PermissionParams
import bridge.params.StatusData2
import dalnelio.BridgeType

/** x.checkPermission: tells whether the app holds the Android permission that the call names. */
class CheckPermissionMethod : app.jsbridge.methods.CheckPermissionMethod() {

    override fun handle(params: PermissionParams, callback: PermissionCallback, type: BridgeType) {
        val context = getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        // Any result other than PERMISSION_GRANTED is reported as denied.
        val granted = ContextCompat.checkSelfPermission(context, params.permission) == PackageManager.PERMISSION_GRANTED
        callback.onSuccess(StatusData2().apply { status = if (granted) "granted" else "denied" })
    }
}
