package app.diagnostics

import app.compat.CompatHelper
import app.error2.ErrorHandler
import app.registry.ServiceRegistry
import com.bytedance.crash.f_2
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONObject
import services.firstOrNull

/**
 * Always Print Log
 */
object Ensure {

    /**
     * check the obj is not null.
     *
     * @param enableLocalTestTip need local test havent this param for now
     * @return the obj is not null return true, else return false.
     */
    fun ensureNotNull(obj: Any?, enableLocalTestTip: Boolean = true): Boolean {
        // Logs and reports on null only; callers must act on the returned flag themselves.
        val isNotNull = obj != null
        if (!isNotNull) {
            CompatHelper.logDebugThrowable("MEnsure", "obj is null", Exception("obj is null"))
            reportLocalTest(RuntimeException("ensureNotNull"), enableLocalTestTip)
        }
        return isNotNull
    }


    /**
     * @param enableLocalTestTip need local test havent this param for now
     * @param message not reach here message.
     */
    fun ensureNotReachHere(
        message: String?,
        enableLocalTestTip: Boolean = true
    ) {
        // Sends no extra parameters, so only the message reaches the event.
        reportNotReachHere(message, null, enableLocalTestTip)
    }

    fun reportNotReachHere(
        message: String?,
        params: Map<String, String>?,
        enableLocalTestTip: Boolean,
    ) {
        CompatHelper.logDebugThrowable(
            "MEnsure",
            message ?: "ensureNotReachHere",
            RuntimeException("ensureNotReachHere")
        )
        // Without an APM agent the method returns here, so the local test report below is skipped
        // too.
        val apmAgent = ServiceRegistry.getService(IApmAgent::class.java) ?: return
        try {
            val paramsJson = JSONObject()
            paramsJson.put("message", message)
            params?.forEach {
                // Any failure while building or sending the event is swallowed so reporting never
                // throws to the caller.
                paramsJson.put(it.key ?: "default_key", it.value)
            }
            apmAgent.monitorEvent("ensure_not_reach_here", paramsJson, null, null)
        } catch (e: Exception) {
            //doNothing
        }
        // Reached only when the agent exists; a null message gives an exception with no message.
        reportLocalTest(RuntimeException(message), enableLocalTestTip)
    }

    /**
     * @param throwable throwable info.
     * @param message message info.
     * @param enableLocalTestTip need local test havent this param for now
     */
    fun reportThrowableWithMessage(
        throwable: Throwable,
        message: String,
        enableLocalTestTip: Boolean = true,
    ) {
        CompatHelper.logDebugThrowable(
            "MEnsure",
            message,
            throwable
        )
        // The throwable is also passed to the crash reporter, with the message attached.
        f_2.i(throwable, message)
        reportLocalTest(RuntimeException(throwable), enableLocalTestTip)
    }

    /**
     * @param throwable the throwable, need message and stackTrace.
     * @param enableLocalTestTip need local test havent this param for now
     */
    fun reportThrowable(throwable: Throwable, enableLocalTestTip: Boolean = true) {
        CompatHelper.logDebugThrowable(
            "MEnsure",
            throwable.message ?: "ensureNotReachHere",
            throwable
        )
        // Same as above, but no separate message is attached.
        f_2.h(throwable)
        reportLocalTest(RuntimeException(throwable), enableLocalTestTip)
    }

    private fun reportLocalTest(throwable: Throwable, enableLocalTestTip: Boolean) {
        // Callers pass false to keep the error out of the local test handler.
        if (!enableLocalTestTip) {
            return
        }
        // Handler lookup may give null, in which case nothing happens.
        firstOrNull(
            ErrorHandler::class.java,
            "com/bytedance/i18n/magellan/infra/npthwrapper/depend/INpthLocalTestDepend"
        )?.handleError(
            throwable
        )
    }

}
