/*
 * Runs a request and, while it fails with a code in the risk list, takes the user through the
 * verification flow for that code and retries with the resulting ticket. The loop ends on success,
 * on a code it does not handle, on a failed verification, or when no activity is in front. The
 * verify screen reports back through a SecondVerifyEvent, which is awaited by scene through
 * waitEventCoroutine and EventCallback.
 */
package account.login

import android.content.Intent
import com.bytedance.common.utility.l_2
import com.selralin.seller.business.account.impl.business.identity.VerifyActivity
import com.selralin.seller.business.account.impl.business.twosv.verify.TwoSVActivity
import executor.ExecutorDispatchers
import idv.IdvDecisionResult
import json.GsonProvider
import json.JsonUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.account.model.ApiResponse2
import app.account.model.ApiResponse as BaseResponse
import account.login2.ReactiveHandler
import app.activity.ActivityTracker
import verify.SecondVerifyEvent

/**
 * Default codes. Codes 1430 and 2135 are handled below, but they are only reached when the caller
 * passes a list that contains them.
 */
private val riskCodes = listOf(1039, 2020, 2033, 2032, 2046)

suspend fun <T : BaseResponse> doAccountRequestRiskWrapper(
    reqData: Map<String, String> = mapOf(),
    riskCodeList: List<Int> = riskCodes,
    block: suspend (Map<String, Any>) -> T,
): T {

    // The first attempt sends no extra params. Each retry sends only the params gathered by the
    // latest verification.
    var result = block(emptyMap())

    while (result.success.not() && riskCodeList.contains(result.code)) {
        // No verification screen can be shown without a foreground activity, so the failed
        // response is returned as is.
        val activity = ActivityTracker.getCurrentActivity() ?: return result
        val params = mutableMapOf<String, Any>()

        // For an ApiResponse2 the extra fields are read from its data payload; otherwise they come
        // from the response's own JSON.
        val extra =
            if (result is ApiResponse2<*>) result.data?.jsonObject else result.jsonObject

        // Each branch tells whether verification passed and fills params for the retried request.
        val authenticate = when (result.code) {
            1430 -> {
                // This code only shows a dialog and counts as not verified, so the loop breaks and
                // the response is returned.
                ReactiveHandler.showReactiveDialog(result)
                false
            }

            2135 -> {
                // A missing or empty decision config returns the failed response without a retry.
                val idvDecisionConf = result.idvDecisionConf ?: return result
                if (idvDecisionConf.isEmpty()) return result
                val decisionResult =
                    JsonUtils.fromJson(GsonProvider.defaultGson, idvDecisionConf, IdvDecisionResult::class.java)

                // If the decision config cannot be parsed, the ticket is sent as an empty string.
                params["passport_ticket"] = decisionResult?.ticket ?: ""
                (extra?.let { JsonUtils.optValue(it, "sms_code_key") } as? String)?.let {
                    params["sms_code_key"] = l_2.a(it)
                }
                true
            }

            2046 -> {
                val loginMethod = reqData["loginMethod"]
                // Suspends until the two-step screen returns a result. The caller's loginMethod is
                // passed on to that screen.
                val verifyResult = TwoSVActivity.suspendShow(extra, loginMethod)
                (extra?.let { JsonUtils.optValue(it, "sms_code_key") } as? String)?.let {
                    params["sms_code_key"] = l_2.a(it)
                }
                params["verify_ticket"] = verifyResult.data["ticket"] ?: ""
                verifyResult.isSuccess
            }

            1039, 2020, 2032, 2033 -> {
                // Picks the method and scene. For example, 1039 with a blank or missing email
                // gives ("phone", "risk_1039"), and with an email it gives ("email", "risk_1039").
                val (method, scene) = when (result.code) {
                    1039 -> {
                        ((if (reqData["email"].isNullOrBlank())
                            "phone" else "email") to "risk_1039")
                    }

                    2020 -> {
                        ("password" to "risk_2020")
                    }

                    2032 -> {
                        ("phone" to "risk_2032")
                    }

                    2033 -> {
                        ("email" to "risk_2033")
                    }

                    else -> "" to ""
                }
                val intent =
                    Intent(ActivityTracker.getCurrentActivity(), VerifyActivity::class.java)
                intent.putExtra("method", method)
                intent.putExtra("scene", scene)
                // Caller extras are copied last, so a "method" or "scene" key in reqData
                // overrides the values set above.
                reqData.forEach { (k, v) -> intent.putExtra(k, v) }
                activity.startActivity(intent)
                // Suspends until the verify screen posts the event for this scene.
                val event = coroutineScope {
                    // EventCallback resumes this continuation once an event whose name equals
                    // scene arrives. coroutineScope also waits for the launched observer, which
                    // the callback then cancels.
                    suspendCancellableCoroutine<SecondVerifyEvent> { cont ->
                        launch(ExecutorDispatchers.mainDispatcher) {
                            waitEventCoroutine(cont, scene)
                        }
                    }
                }
                // A ticket that is missing or is not a String becomes an empty string.
                params["verify_ticket"] = event.data["ticket"] as? String ?: ""
                event.isSuccess
            }

            else -> return result

        }
        // Only a passed verification leads to a retry. A failed one breaks the loop and returns
        // the last failed response.
        if (authenticate) {
            // A verified 1039 is reported as successful without repeating the request.
            if (result.code == 1039) {
                // Sets the flag on the existing response object rather than building a new one.
                result.success = true
                return result
            }
            // The loop condition checks the retried response again, so another listed code starts
            // another round of verification.
            result = block(params)
        } else {
            break
        }
    }
    return result
}
