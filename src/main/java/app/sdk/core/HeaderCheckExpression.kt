/*
 * Rule instruction of type HeaderCheck that returns the HTTP request's query parameter named by
 * operand two, or null.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class HeaderCheckExpression(operands: List<UInt>) :
    RequestInstruction<String>(RuleType.HeaderCheck, operands) {

    override fun handleHttp(runner: ValueReader, request: Request.Http): String? {
        return request.request.value.getQueryParam(runner.readOperandAsString(operandTwo))

    }
}
