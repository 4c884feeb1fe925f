/*
 * Opens this app's details screen in system settings, addressed by a package: URI built from the
 * context's package name, then answers an empty success; without a context it fails with code 0.
 */
package dalnelio.device

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod

/** x.openSystemSettings: opens the system settings page of this app (where the user grants its permissions). */
class SystemSettingsMethod(override val name: String = "x.openSystemSettings") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val context = getContext() ?: return sendFailure(callback, 0, "context not provided in host")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Without an activity the start goes through the plain context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (getActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (getActivity() ?: context).startActivity(intent)
        // Success is sent once startActivity returns; it does not wait for the user.
        sendResult(callback, mapOf())
    }
}
