package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

/**
 * Yields the request's URL scheme for the base instruction to compare with its operand.
 */
internal class SchemeCheckRule(operands: List<UInt>) :
    RequestInstruction<String>(RuleType.SchemeCheck, operands) {
    override fun handleHttp(result: ValueReader, request: Request.Http): String? = request.request.value.scheme
}
