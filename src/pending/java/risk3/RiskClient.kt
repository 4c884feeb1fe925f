/*
 * Sends two vendor requests for an authorization flow through the caller-supplied HttpPoster and
 * maps each reply to a result or an error pair. requestAuthorization asks for code-challenge
 * parameters, and confirmAuthorization exchanges an auth code and session id for person details.
 * Both wrap a small JSON payload in a VendorRequest, post it to the same endpoint, then check the
 * base error code and the status before parsing the nested response string. Exactly one side of
 * each returned pair is non-null on every path.
 */
package risk3

import session.ExtraVerifyParams
import tuples.PairFactory
import com.google.gson.Gson
import org.json.JSONObject
import response2.VendorResp
import oblavo.CodeChallengeParams
import oblavo.NetworkError
import oblavo.PersonInfo
import vendor.request.VendorRequest

object RiskClient {
    private val gson = Gson()
    /**
     * With the custom flag set, the path is appended to the caller's base URL; otherwise the fixed
     * default host is used.
     */
    private fun getVendorUrl(extraVerifyParams: ExtraVerifyParams): String {
        return if (extraVerifyParams.useCustomVendorUrl()) {
            extraVerifyParams.baseUrl() + "/risk/request_vendor"
        } else {
            "https://risk-vendor.example/risk/request_vendor"
        }
    }

    fun requestAuthorization(requestId: String, redirectUrl: String, extraVerifyParams: ExtraVerifyParams): Pair<CodeChallengeParams?, NetworkError?> {
        val corePayload = JSONObject().apply {
            this.put("redirect_url", redirectUrl)
            this.put("request_id", requestId)
        }
        return try {
            // vendorId 201 with an empty appId and the fixed vendorName.
            val request = VendorRequest(
                vendorId = 201,
                appId = "",
                vendorName = "oblavo_v4",
                coreRequest = corePayload.toString()
            )

            // Posted without extra headers; the body is the Gson serialization of the request.
            val response = extraVerifyParams.httpPoster().post(getVendorUrl(extraVerifyParams), gson.toJson(request))

            val vendorResponse = gson.fromJson(response, VendorResp::class.java)
            // Order matters: a non-zero base error code is reported first, with its own message.
            // Only then is status checked against 7. Example: error code 0 with status 3 yields
            // NetworkError(3, "status is not STATUS_SUCCESS").
            return when {
                vendorResponse.baseResp.errorCode != 0 -> PairFactory.create(
                    null,
                    NetworkError(
                        vendorResponse.baseResp.errorCode,
                        vendorResponse.baseResp.errorMessage
                    )
                )

                vendorResponse.status != 7 -> PairFactory.create(
                    null,
                    NetworkError(vendorResponse.status, "status is not STATUS_SUCCESS")
                )

                else -> {
                    // The payload is a JSON string nested inside the vendor reply, so it is parsed
                    // a second time.
                    val codeChallengeModel =
                        gson.fromJson(vendorResponse.response, CodeChallengeParams::class.java)

                    PairFactory.create(codeChallengeModel, null)
                }
            }
        } catch (e: Exception) {
            // Any Exception from building, posting or parsing becomes a NetworkError with a null
            // code and the exception's message.
            PairFactory.create(null, NetworkError(null, e.message))
        }
    }

    /**
     * Differs from requestAuthorization in vendorId 202, in appId carrying requestId, and in a
     * payload of auth code and session id rather than request id; the error checks are the same.
     */
    fun confirmAuthorization(
        requestId: String,
        redirectUrl: String,
        authCode: String,
        sessionId: String,
        extraVerifyParams: ExtraVerifyParams,
    ): Pair<PersonInfo?, NetworkError?> {
        val corePayload = JSONObject().apply {
            this.put("redirect_url", redirectUrl)
            this.put("auth_code", authCode)
            this.put("session_id", sessionId)
        }
        return try {
            val request = VendorRequest(
                vendorId = 202,
                appId = requestId,
                vendorName = "oblavo_v4",
                coreRequest = corePayload.toString()
            )

            val response = extraVerifyParams.httpPoster().post(getVendorUrl(extraVerifyParams), gson.toJson(request))

            val vendorResponse = gson.fromJson(response, VendorResp::class.java)
            return when {
                vendorResponse.baseResp.errorCode != 0 -> PairFactory.create(
                    null,
                    NetworkError(
                        vendorResponse.baseResp.errorCode,
                        vendorResponse.baseResp.errorMessage
                    )
                )

                vendorResponse.status != 7 -> PairFactory.create(
                    null,
                    NetworkError(vendorResponse.status, "status is not STATUS_SUCCESS")
                )

                else -> {
                    val personInfo =
                        gson.fromJson(vendorResponse.response, PersonInfo::class.java)
                    PairFactory.create(personInfo, null)
                }
            }
        } catch (e: Exception) {
            // Same catch-all as requestAuthorization: the code is null and the message is the
            // exception's.
            PairFactory.create(null, NetworkError(null, e.message))
        }
    }
}
