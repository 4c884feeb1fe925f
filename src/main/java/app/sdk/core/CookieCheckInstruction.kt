/*
 * Returns the value of the named cookie on an HTTP request. The name is read from operandTwo
 * through the runner, and getParam on the request info looks it up and may return null.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class CookieCheckInstruction(
    operands: List<UInt>
) : RequestInstruction<String>(RuleType.CookieCheck, operands) {
    override fun handleHttp(
        runner: ValueReader,
        request: Request.Http
    ): String? {
        val httpRequest= request.request
        val requestInfo=httpRequest.value
        val cookieName=runner.readOperandAsString(operandTwo)
        return requestInfo.getParam(cookieName)
    }

}
