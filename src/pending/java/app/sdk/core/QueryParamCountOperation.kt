package app.sdk.core

import c02.w_2
import ttp.orbu.sdk.requestvalidator.Request

class QueryParamCountOperation(
    operands: List<w_2>
) : RequestInstruction<Int>(ruleType = RuleType.QueryParamCount, operands = operands) {

    /**
     * Returns the request body length, read from request.request; the operands are not consulted
     * here.
     */
    override fun handleHttp(
        runner: IValueReader,
        request: Request.Http
    ) = request.request.value.bodyLength
}
