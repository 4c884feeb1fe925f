/*
 * Matches HTTP requests whose URL path is non-empty; the operands go to RequestRule unchanged.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasPathRule(
    operands: List<UInt>
) : RequestRule(
    RuleType.HasPath,
    operands
) {
    override fun executeHttp(
        runner: ValueReader,
        request: Request.Http
    ): ComparisonResult {
        return fromBoolean(request.request.value.path.isNotEmpty())
    }
}
