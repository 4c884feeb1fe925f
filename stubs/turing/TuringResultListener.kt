// Stand-in for the captcha SDK's result listener: told how a challenge ended.
package turing

import org.json.JSONObject

interface TuringResultListener {
    fun onSuccess(mode: Int, response: JSONObject?)

    fun onFailure(errorCode: Int, response: JSONObject?)
}
