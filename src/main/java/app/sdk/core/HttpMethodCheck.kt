package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

/**
 * Rule operand that yields the method of an HTTP request.
 */
internal class HttpMethodCheck(operands: List<UInt>) :
    RequestInstruction<String>(RuleType.MethodCheck, operands) {

    /**
     * Only HTTP requests yield a method; other request kinds take the base class handling.
     */
    override fun handleHttp(runner: ValueReader, request: Request.Http): String? = request.method
}
