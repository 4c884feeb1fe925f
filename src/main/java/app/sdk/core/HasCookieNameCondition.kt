/*
 * A rule that looks up a request parameter named by the first string read from the runner and
 * hands the value to hasValue.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasCookieNameCondition(operands: List<UInt>) :
    RequestRule(RuleType.HasCookieName, operands) {
    override fun executeHttp(
        runner: ValueReader,
        request: Request.Http
    ): ComparisonResult {
        val cookieValue = request
            .request
            .value
            .getParam(runner.readFirstString())
        return hasValue(cookieValue)
    }
}
