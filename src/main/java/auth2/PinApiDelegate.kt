/*
 * Exposes the app.login2 PinApi contract as a class by forwarding each call, with its arguments
 * unchanged, to the PinApi object that builds and sends the requests.
 */
package auth2

import dn0.LoginResponse
import app.login2.PinApi as AccountPinApi

class PinApiDelegate : AccountPinApi {
    /**
     * All delegate instances share the one PinApi object, and the delegate keeps no state of its
     * own.
     */
    private val delegate = PinApi

    override suspend fun resetPinByTicket(
        password: String,
        ticket: String,
        scene: String,
        extendInfo: Map<String, Any>,
    ): LoginResponse {
        return delegate.resetPinByTicket(password, ticket, scene, extendInfo)
    }

    override suspend fun verifyPin(
        password: String,
        scene: String,
        extendInfo: Map<String, Any>,
    ): LoginResponse {
        return delegate.verifyPin(password, scene, extendInfo)
    }

    override suspend fun getPinInfo(
        scene: String,
        extendInfo: Map<String, Any>,
    ): LoginResponse {
        return delegate.getPinInfo(scene, extendInfo)
    }
}
