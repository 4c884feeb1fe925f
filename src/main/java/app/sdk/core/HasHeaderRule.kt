package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

/**
 * Holds when the request carries the header its first operand names (RequestInfo's header lookup,
 * as HeaderCheckExpression reads it).
 */
class HasHeaderRule(operands: List<UInt>) : RequestRule(RuleType.HasHeader, operands) {
    override fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult =
        hasValue(request.request.value.getQueryParam(runner.readFirstString()))
}
