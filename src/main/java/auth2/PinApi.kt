/*
 * Builds the parameter maps for the passport PIN endpoints and sends them through getRequest or
 * postRequest, returning the LoginResponse unchanged. The two calls that carry a password add
 * mix_mode "1" and run the password through l_2.a before putting it in the map.
 */
package auth2

import com.bytedance.common.utility.l_2
import dn0.LoginResponse
import app.login2.PinApi as AccountPinApi

object PinApi : AccountPinApi {
    override suspend fun resetPinByTicket(
        password: String,
        ticket: String,
        scene: String,
        extendInfo: Map<String, Any>,
    ): LoginResponse {
        // extendInfo is added last, so on a duplicate key such as scene its value replaces the one
        // set here.
        val params = mapOf(
            "mix_mode" to "1",
            "scene" to scene,
            "password" to l_2.a(password),
            "verify_ticket" to ticket,
        ).plus(extendInfo)
        return getRequest("/passport/pin/reset_by_ticket", params)
    }

    override suspend fun verifyPin(
        password: String,
        scene: String,
        extendInfo: Map<String, Any>,
    ): LoginResponse {
        val params = mapOf(
            "mix_mode" to "1",
            "scene" to scene,
            "password" to l_2.a(password),
        ).plus(extendInfo)
        return getRequest("/passport/pin/verify", params)
    }

    override suspend fun getPinInfo(
        scene: String,
        extendInfo: Map<String, Any>,
    ): LoginResponse {
        // Only scene is fixed here; every other field comes from extendInfo.
        val params = mapOf("scene" to scene).plus(extendInfo)
        return postRequest("/passport/pin/info", params)
    }
}
