/*
 * Declares suspending PIN calls to reset by ticket, verify and read info. Each takes a scene
 * string and returns a nullable response.
 */
package app.login2

import app.account.model.ApiResponse as BaseResponse

interface PinApi {

    /**
     * extendInfo here is Map<String, Any>, unlike the String-valued maps in AccountPasswordApi,
     * and defaults to an empty map.
     */
    suspend fun resetPinByTicket(
        password: String,
        ticket: String,
        scene: String,
        extendInfo: Map<String, Any> = mapOf()
    ): BaseResponse?

    /**
     * 校验 PIN
     */
    suspend fun verifyPin(
        password: String,
        scene: String,
        extendInfo: Map<String, Any> = mapOf()
    ): BaseResponse?

    suspend fun getPinInfo(
        scene: String,
        extendInfo: Map<String, Any> = mapOf()
    ): BaseResponse?
}
