/*
 * Starts SMS Retriever sessions and holds the callbacks that SmsRetrievedReceiver calls with a
 * parsed one-time code. The init block registers that receiver on the app context the first time
 * the object is touched, so the first addListener or listenForOtp call is what sets up delivery.
 * listenForOtp only starts the retriever and logs whether starting worked; the code itself arrives
 * later through the broadcast.
 */
package account.login2

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import app.registry.ServiceRegistry
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.compat.CompatHelper
import app.auth.telemetry.LoginEventReporter
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
object SmsRetrieverHelper {

    /**
     * On SDK levels above TIRAMISU the receiver is registered with RECEIVER_EXPORTED; lower levels
     * use the call without flags. Either way, the sender must hold SEND_PERMISSION and onReceive
     * runs on a handler bound to the main looper.
     */
    init {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
        {
            CompatHelper.registerReceiverForAppWithPermissionFlags(
            ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext(),
                SmsRetrievedReceiver(), IntentFilter().apply { addAction(SmsRetriever.SMS_RETRIEVED_ACTION) },
                SmsRetriever.SEND_PERMISSION, BPEATransmitHandler(Looper.getMainLooper()),  Context.RECEIVER_EXPORTED)
        }
        else
        {
            CompatHelper.registerReceiverForAppWithPermission(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext(),
                SmsRetrievedReceiver(),
                IntentFilter().apply { addAction(SmsRetriever.SMS_RETRIEVED_ACTION) },
                SmsRetriever.SEND_PERMISSION,
                BPEATransmitHandler(Looper.getMainLooper())
            )
        }

    }

    /**
     * The receiver empties this list after a code or a timeout, so each new retrieval needs
     * listeners added again.
     */
    val listeners: MutableList<(String) -> Unit> = mutableListOf()

    fun addListener(listener: (String) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Removal matches by equality, so the same lambda instance given to addListener must be passed
     * here.
     */
    fun removeListener(listener: (String) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Returns the first run of four digits anywhere in the text, or an empty string if there is
     * none. For example, "Code 123456" gives "1234" and "Code 12" gives "".
     */
    fun extractFourDigitCode(text: String): String {
        val match = "([0-9]{4})".toRegex().find(text)?.groups?.firstOrNull()?.value
        return if (match?.length == 4 && TextUtils.isDigitsOnly(match)) {
            match
        } else {
            ""
        }
    }

    fun listenForOtp(
        countryCode: String?
    ) {
        val client = SmsRetriever.getClient(
            ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext()
        )
        // Each call starts a new retrieval; success here means only that listening began.
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            logStartSuccess(countryCode)
        }
        task.addOnFailureListener {
            logStartFailure(countryCode, it)
        }
    }

    private fun logStartSuccess(countryCode: String?) {
        LoginEventReporter.reportOtpListen(
            0, "", countryCode
        )
    }

    private fun logStartFailure(countryCode: String?, it: Exception) {
        LoginEventReporter.reportOtpListen(
            -1, it.toString(), countryCode
        )
    }
}
