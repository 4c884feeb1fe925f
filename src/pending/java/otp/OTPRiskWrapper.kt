/*
 * Sends a request, and while it fails with a code in riskList, resends it with ticket parameters
 * built from the response's decision config. It returns the last response it received. Looping
 * stops once the request succeeds, the code leaves the list, or no config is available.
 */
package otp

import app.account.model.ApiResponse
import api.DetailedApiResponse
import com.bytedance.common.utility.l_2
import json.GsonProvider
import json.fromJsonSafe
import rx.optValue
import ticket.PassportTicket

private val RISK_CODES = listOf(2135)

suspend fun <T : ApiResponse> doOTPRiskWrapper(
    riskList: List<Int> = RISK_CODES,
    passportRequestAction: suspend (passportTicket: Map<String, Any>) -> T
): T {
    var resp = passportRequestAction(emptyMap())
    var ticketJsonMap: MutableMap<String, Any>
    // There is no retry limit: the loop runs as long as the server keeps returning a listed code
    // with a non-empty config.
    while (!resp.success && resp.code in riskList) {
        ticketJsonMap = mutableMapOf()
        when (resp.code) {
            2135 -> {
                // A null or empty config ends the loop and returns the failed response as it is.
                val decisionConf = resp.idvDecisionConf ?: break
                if (decisionConf.isNotEmpty()) {
                    // A DetailedApiResponse supplies its detail's data; any other response
                    // supplies its top-level data.
                    val idv = if (resp is DetailedApiResponse) resp.detail?.data else resp.data
                    val ticket = GsonProvider.getDefaultGson().fromJsonSafe(decisionConf, PassportTicket::class.java)
                    // If the config cannot be parsed, an empty passport_ticket is sent.
                    ticketJsonMap["passport_ticket"] = ticket?.ticket ?: ""
                    val key = idv?.optValue("sms_code_key")
                    // sms_code_key is added only when its value is a String; otherwise it is
                    // omitted.
                    if (key is String) {
                        ticketJsonMap["sms_code_key"] = l_2.a(key)
                    }
                    if (resp.code == 1039) {
                        resp.success = true
                        return resp
                    }
                } else {
                    break
                }
            }

            else -> break
        }
        // Each retry is built from a fresh map, so keys from earlier rounds are not carried over.
        resp = passportRequestAction(ticketJsonMap)
    }
    return resp
}
