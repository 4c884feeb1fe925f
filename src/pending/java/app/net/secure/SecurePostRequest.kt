/*
 * Sends params as an encoded JSON POST and reports the outcome through a single callback. send
 * serializes params to JSON, packs the bytes with Sword.clientPackedBase64, wraps the result under
 * a message key and posts it with a JSON content type. Most outcomes end in onResult with the sub
 * type, log id and request path passed through. A parsed reply gives status 200 and the reply's
 * codes, while failures give status 0 and a fixed result code.
 */
package app.net.secure

import app.net.client.HttpClient
import app.net.http.RequestCallbacks
import com.bytedance.security.Sword.Sword
import org.json.JSONException
import org.json.JSONObject

/**
 * 安全的 post 请求，调用 [Sword] 对 body 内容作入参加密。
 */
internal class SecurePostRequest(
    private val mUrl: String,
    private val params: Map<String, String>,
    private val mCallback: RequestCallbacks.HttpCallback,
    private val mHttpClient: HttpClient,
) {
    fun send(logId: String?, reqPath: String?, subType: String?) {
        try {
            val bytes = JSONObject(params).toString().toByteArray()
            val encodeBytes: String? =
                Sword.clientPackedBase64(bytes, bytes.size)
            // A null from packing reports result 3 with zero status and returns before any network
            // call.
            if (encodeBytes == null) {
                mCallback.onResult(
                    subType,
                    logId,
                    reqPath,
                    0,
                    0,
                    3,
                    0,
                    ""
                )
                return
            }
            val jsonString = JSONObject().put("message", encodeBytes).toString()
            val postHttpResult = mHttpClient.post(
                mUrl, mutableMapOf<String, String>().apply {
                    put("Content-type", "application/json;tt-data=g")
                }, jsonString.toByteArray()
            )
            // An empty response body produces no callback at all.
            if (postHttpResult.isNotEmpty()) {
                val responseStr = String(postHttpResult)
                val jsonResult: JSONObject = JSONObject()
                try {
                    JSONObject(responseStr).run {
                        // optInt and optString fall back to 0 and the given empty string for
                        // missing keys, so a JSON body without these fields still reports status
                        // 200 with all codes 0.
                        val code = optInt("code")
                        val result = optInt("result")
                        val error_code = optInt("error_code")
                        val errorMsg = optString("custom", "")
                        mCallback.onResult(
                            subType,
                            logId,
                            reqPath,
                            200,
                            code,
                            result,
                            error_code,
                            errorMsg
                        )
                    }
                } catch (e: JSONException) {
                    // A body that is not a JSON object reports result 2.
                    mCallback.onResult(
                        subType, logId, reqPath, 0, 0, 2, 0, ""
                    )
                }
            }
        } catch (e: Exception) {
            // Any other exception from the steps above also reports result 2 with zero status
            // before the trace is printed.
            mCallback.onResult(
                subType, logId, reqPath, 0, 0, 2, 0, ""
            )
            e.printStackTrace()
        }
    }

    companion object
}
