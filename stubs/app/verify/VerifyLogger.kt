// Stand-in for the verification SDK's logger: writes its verification events to the log.
package app.verify

import android.util.Log
import model.VerifyRequestInfo

object VerifyLogger {
    private const val TAG = "VerifyLogger"

    enum class VerifyErrorCode(val code: Int) {
        VERIFY_POP_CONFLICT_ERROR(1),
        VERIFY_POP_DUP_VERIFY_OVER_COUNT(2),
        VERIFY_POP_DUP_VERIFY_WAIT(3),
        VERIFY_UNAVAILABLE(4),
    }

    enum class InitError(val code: Int) {
        SDK_INIT_ADD_RETRY_FILTER_ERROR(1),
    }

    @JvmStatic
    fun logEvent(event: String?, tag: String?, value: String?, code: Int, counter: Int, status: Int, type: Int, extra: String?) {
        Log.i(TAG, "event $event tag=$tag value=$value code=$code counter=$counter status=$status type=$type extra=$extra")
    }

    @JvmStatic
    fun logVerifyStart(action: String?, userId: String?, token: String?, useSView: Int, flags: Int) {
        Log.i(TAG, "verify start action=$action sview=$useSView flags=$flags")
    }

    @JvmStatic
    fun logVerifyFailure(info: VerifyRequestInfo?, code: Int, status: Int, message: String?, token: String?) {
        Log.w(TAG, "verify failed action=${info?.getAction()} code=$code status=$status message=$message")
    }

    @JvmStatic
    fun logInitError(code: Int) {
        Log.e(TAG, "init error $code")
    }
}
