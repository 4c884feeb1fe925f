/*
 * Path-check instruction that returns an HTTP request's path from its RequestInfo value.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class PathOperand(operands: List<UInt>) :
    RequestInstruction<String>(RuleType.PathCheck, operands) {
    override fun handleHttp(runner: ValueReader, request: Request.Http): String {
        val context = request.request.value as RequestInfo
        return context.path
    }
}
