/*
 * Defines the HasPassword request rule, whose result comes from whether the HTTP request's method
 * string is non-empty.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class PasswordRule(
    operands: List<UInt>,
) : RequestRule(
    RuleType.HasPassword,
    operands,
) {
    override fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult {
        return fromBoolean(request.request.value.method.isNotEmpty())
    }
}
