package bridge.handler

import bridge.invocation.BridgeCall

/**
 * 鉴权拦截器
 */
interface AuthInterceptor {
    /**
     * 鉴权检查
     */
    fun authenticate(call: BridgeCall): AuthResult
}
