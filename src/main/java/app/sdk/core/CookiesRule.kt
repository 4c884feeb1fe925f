/*
 * Defines the HasCookies request rule, which turns the HTTP request's hasCookies flag into a
 * comparison result.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class CookiesRule(
    operands: List<UInt>,
) : RequestRule(
    RuleType.HasCookies,
    operands,
) {
    override fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult {
        return fromBoolean(request.request.value.hasCookies)
    }
}
