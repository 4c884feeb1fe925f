/*
 * x.openThirdApp sends an ACTION_VIEW intent for the call's schema. When a package name is given,
 * only that package may handle it. The call reports success once startActivity returns.
 */
package bridge.thirdapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.activity.ActivityTracker
import app.thirdapp.OpenThirdAppParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult

/** x.openThirdApp: opens the call's link in the other app that handles it (the named package's, if any). */
class OpenThirdAppMethod : OpenThirdAppBridge() {

    override fun invokeOpenThirdApp(params: OpenThirdAppParams, callback: Callback2, type: BridgeType) {
        // Tries the page's activity first, then the tracked current activity, then the plain
        // context.
        val context = getActivity() ?: ActivityTracker.getCurrentActivity() ?: getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(params.schema))
        params.packageName?.let { intent.setPackage(it) }
        // Starting an activity from a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callback.onFailure(0, "no app to open " + params.schema)
            return
        }
        callback.onSuccess(StorageResult())
    }
}
