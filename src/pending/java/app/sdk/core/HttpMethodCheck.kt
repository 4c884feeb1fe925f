package app.sdk.core

import c02.w_2
import ttp.orbu.sdk.requestvalidator.Request

/**
 * Rule operand that yields the method of an HTTP request.
 */
class HttpMethodCheck(operands: List<w_2>) :
    TypedRequestRule<String>(MatchKey.MethodCheck, operands) {

    /**
     * Only HTTP requests yield a method; other request kinds take the base class handling.
     */
    override fun handleHttp(runner: RuleRunner, request: Request.Http): String? = request.method
}
