package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class CookieCheckInstruction(
    operands: List<UInt>
) : RequestInstruction<String>(RuleType.CookieCheck, operands) {
    /**
     * Returns the request param named by the resolved operand, or null when it is absent.
     */
    override fun handleHttp(
        runner: ValueReader,
        request: Request.Http
    ): String? {
        val httpRequest= request.request
        val requestInfo=httpRequest.value
        val cookieName=resolveStringAt(runner, valueIndex())
        return requestInfo.getParam(cookieName)
    }

}
