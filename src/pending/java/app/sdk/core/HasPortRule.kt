package app.sdk.core

import c02.w_2
import ttp.orbu.sdk.requestvalidator.Request

class HasPortRule @Throws(InvalidRuleException::class) constructor(operands: List<w_2>) :
    RequestRule(RuleType.HasPort, operands) {
    /**
     * Evaluates the port of the HTTP request itself; non-HTTP requests fall to the base rule.
     */
    override fun executeHttp(runner: RuleRunner, request: Request.Http): InstructionResult =
        evaluate(request.request.value.port)
}
