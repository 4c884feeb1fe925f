package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasQueryParamCheck(
    operands: List<UInt>
) : RequestRule(RuleType.HasQueryParam, operands) {

    /**
     * Takes the name from the string operand and turns the lookup result into an
     * ComparisonResult.
     */
    override fun executeHttp(
        runner: ValueReader,
        request: Request.Http
    ): ComparisonResult {
        val name = runner.readFirstString()
        val paramName = request.request.value.hasHeader(name)
        return fromBoolean(paramName)
    }
}
