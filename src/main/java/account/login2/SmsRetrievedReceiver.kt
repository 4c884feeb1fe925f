/*
 * Receives the SMS Retriever broadcast and passes the outcome to the listeners held by
 * SmsRetrieverHelper. A message with a four-digit code sends that code to every listener, and a
 * timeout sends them an empty string. Both of these outcomes then clear the list, so each listener
 * fires at most once per retrieval. Every path reports the result through LoginEventReporter.
 */
package account.login2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import app.auth.telemetry.LoginEventReporter

class SmsRetrievedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // A missing status extra leaves status null, which falls into the else branch and is
            // reported as -3.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (val status = smsRetrieverStatus?.statusCode) {
                0 -> {
                    // Get SMS message contents
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    val code = SmsRetrieverHelper.extractFourDigitCode(message ?: "")
                    if (code.isNotEmpty()) {
                        SmsRetrieverHelper.listeners.forEach {
                            it.invoke(code)
                        }
                        LoginEventReporter.reportOtpReceived(0, "")
                    } else {
                        LoginEventReporter.reportOtpReceived(
                            -1, "sms resolve failed : $message"
                        )
                    }
                    // The list is cleared even when no code was found, so those listeners get no
                    // callback at all for this message.
                    SmsRetrieverHelper.listeners.clear()
                }

                15 -> { // CommonStatusCodes.TIMEOUT
                    LoginEventReporter.reportOtpReceived(
                        -2, "broadcast timeout"
                    )
                    SmsRetrieverHelper.listeners.forEach {
                        it.invoke("")
                    }
                    SmsRetrieverHelper.listeners.clear()
                }

                else -> {
                    // Other status codes are only logged; listeners stay registered and are not
                    // called.
                    LoginEventReporter.reportOtpReceived(
                        status ?: -3, "unknown error"
                    )
                }
            }
        }
    }
}
