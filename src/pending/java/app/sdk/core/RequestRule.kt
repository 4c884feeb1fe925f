package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

/**
 * Base class for instructions that only apply to HTTP requests.
 */
abstract class RequestRule(opCode: RuleType, operands: List<c02.w_2>) :
    Instruction(opCode, operands) {

    /**
     * Delegates to [executeHttp] for HTTP requests; any other request yields
     * [InstructionResult.Undefined].
     */
    override fun execute(runner: RuleRunner, context: Context2): InstructionResult {
        // Rules built on this class never see non-HTTP requests; those return Undefined rather
        // than a pass or fail.
        val request = context.request
        return if (request is Request.Http) {
            executeHttp(runner, request)
        } else {
            InstructionResult.Undefined
        }
    }

    abstract fun executeHttp(runner: RuleRunner, request: Request.Http): InstructionResult
}
