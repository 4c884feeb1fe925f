package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class QueryParamCountOperation(
    operands: List<UInt>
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
