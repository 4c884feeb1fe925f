/*
 * Builds an ACTION_SENDTO intent for an smsto: URI, with the text as sms_body, and starts it from
 * the activity or else the context. The user still has to send the message. It fails with 0 when
 * there is no context or no messaging app, and answers an empty success otherwise.
 */
package dalnelio.device

import android.content.Intent
import android.net.Uri
import bridge.params.SmsParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult

/** x.sendSMS: opens the messaging app with the call's number and text, for the user to send. */
class SendSmsMethod : app.jsbridge.methods.SendSmsMethod() {

    override fun handle(params: SmsParams, callback: SmsCallback, type: BridgeType) {
        val context = getActivity() ?: getContext()
        if (context == null) {
            callback.onFailure(0, "context is null")
            return
        }
        // The smsto: scheme with the number addresses the message; the sms_body extra fills in its
        // text.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + params.phoneNumber))
            .putExtra("sms_body", params.content)
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            callback.onFailure(0, "no app to send SMS")
            // Returning here keeps the success reply below from also being sent.
            return
        }
        callback.onSuccess(StorageResult())
    }
}
