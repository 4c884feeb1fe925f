// Stand-in for the verification SDK's verify callback: told how a verification ended.
package app.verify

import org.json.JSONObject

interface VerifyCallback {
    fun onSuccess(code: Int, data: JSONObject?)

    fun onFailure(code: Int, data: JSONObject?)
}
