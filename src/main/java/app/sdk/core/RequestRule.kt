package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

/**
 * Base class for instructions that only apply to HTTP requests.
 */
abstract class RequestRule(opCode: RuleType, operands: List<UInt>) :
    Instruction(opCode, operands) {

    /**
     * Delegates to [executeHttp] for HTTP requests; any other request yields
     * [ComparisonResult.Undefined].
     */
    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult {
        // Rules built on this class never see non-HTTP requests; those return Undefined rather
        // than a pass or fail.
        val request = context.request
        return if (request is Request.Http) {
            executeHttp(runner, request)
        } else {
            ComparisonResult.Undefined
        }
    }

    abstract fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult
}
