/*
 * Defines the QueryParamCheck instruction, which reads a name string at operandTwo and looks it up
 * among the HTTP request's header values.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class QueryParamCheckOperation(operands: List<UInt>) :
    RequestInstruction<String>(
        RuleType.QueryParamCheck,
        operands,
    ) {
    override fun handleHttp(
        runner: ValueReader,
        request: Request.Http,
    ): String? {
        val requestInfo = request.request.value
        // The result is null when the header is absent or its value list is empty. When the header
        // is repeated, only its last value is returned.
        return requestInfo.getHeaderValues(runner.readOperandAsString(operandTwo))?.lastOrNull()
    }
}
