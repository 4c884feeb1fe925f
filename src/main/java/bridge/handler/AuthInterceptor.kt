package bridge.handler

import bridgecall.BridgeCall

/**
 * 鉴权拦截器
 */
interface AuthInterceptor {
    /**
     * 鉴权检查
     */
    fun authenticate(call: BridgeCall): AuthResult
}
