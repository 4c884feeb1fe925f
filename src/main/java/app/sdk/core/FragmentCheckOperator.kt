/*
 * Rule that evaluates an HTTP request as true exactly when its URL fragment is a non-empty string.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class FragmentCheckOperator @Throws(RuleException::class) constructor(operands: List<UInt>) :
    RequestRule(RuleType.HasFragment, operands) {
    override fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult =
        fromBoolean(request.request.value.fragment.isNotEmpty())
}
