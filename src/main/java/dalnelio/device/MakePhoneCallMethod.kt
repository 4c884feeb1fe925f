/*
 * Builds an ACTION_DIAL intent for a tel: URI and starts it from the activity, or else from the
 * context. The dialer only shows the number and does not call by itself. It answers failure 0 when
 * there is no context or no app to handle the intent, and an empty success otherwise.
 */
package dalnelio.device

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import bridge.params.PhoneNumberParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult

/** x.makePhoneCall: opens the dialer with the call's number, for the user to call. */
class MakePhoneCallMethod : app.jsbridge.methods.MakePhoneCallMethod() {

    override fun handle(params: PhoneNumberParams, callback: PhoneCallCallback, type: BridgeType) {
        // An activity is preferred because starting from it needs no extra flag.
        val context = getActivity() ?: getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.phoneNumber))
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callback.onFailure(0, "no app to make a call")
            // Returning here keeps the success reply below from also being sent.
            return
        }
        callback.onSuccess(StorageResult())
    }
}
