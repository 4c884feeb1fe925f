package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasPathRule(
    operands: List<c02.w_2>
) : RequestRule(
    RuleType.HasPath,
    operands
) {
    override fun executeHttp(
        runner: RuleRunner,
        request: Request.Http
    ): InstructionResult {
        // Matches only when the request path is non-empty.
        return instructionFor(request.request.value.path.isNotEmpty())
    }
}
