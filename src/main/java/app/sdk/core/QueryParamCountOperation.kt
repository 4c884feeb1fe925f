/*
 * For HTTP requests, the instruction's result is the wrapped request's body length.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class QueryParamCountOperation(
    operands: List<UInt>
) : RequestInstruction<Int>(opCode = RuleType.QueryParamCount, operands = operands) {

    override fun handleHttp(
        runner: ValueReader,
        request: Request.Http
    ) = request.request.value.bodyLength
}
