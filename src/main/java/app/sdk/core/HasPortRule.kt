/*
 * Rule of type HasPort that passes an HTTP request's URL port to hasValue.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasPortRule @Throws(RuleException::class) constructor(operands: List<UInt>) :
    RequestRule(RuleType.HasPort, operands) {
    override fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult =
        hasValue(request.request.value.port)
}
