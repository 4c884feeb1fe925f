/*
 * Turns the outcome of an asynchronous string call into a JalsaVanResponse, tagged with the
 * request url, for the caller's NetCallback. A failure becomes code -1 marked "fail" with a JSON
 * message. Every response passed to onResponse is marked "success" with its status code and body.
 * A null NetCallback receives nothing.
 */
package com.selralin.seller.business.jalsavan.impl

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import jalsavan.JalsaVanResponse
import jalsavan.NetCallback
import logging.logErrorThrowable
import neterror.ErrorCodeResolver
import org.json.JSONObject

class ResponseCallback(private val url: String?, private val callback: NetCallback?) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        logErrorThrowable("JalsaVanNetImpl", "onFailure", t)
        val errCode = ErrorCodeResolver.resolveCode(t, null)
        // The JSON carries the resolved error code as a string plus the full stack trace under
        // "msg".
        val errMsgJson = JSONObject().apply {
            put("code", errCode.toString())
            put("msg", t.stackTraceToString())
        }
        callback?.onResult(
            JalsaVanResponse(
                url,
                -1,
                "fail",
                errMsgJson.toString()
            )
        )
    }

    override fun onResponse(call: Call<String>, response: SsResponse<String>) {
        callback?.onResult(
            JalsaVanResponse(
                url,
                response.code(),
                "success",
                response.body()
            )
        )
    }
}
