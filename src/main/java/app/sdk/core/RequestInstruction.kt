/*
 * Lets a property operation take its left value from the current request and compare it with
 * operand three, which is read using the jump target's other type.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal abstract class RequestInstruction<T>(
    opCode: RuleType,
    operands: List<UInt>
) : PropertyOperation(opCode, operands) {
    /**
     * Returning null makes the instruction Undefined.
     */
    abstract fun handleHttp(
        result: ValueReader,
        request: Request.Http
    ): T?

    open fun handleWebRouter(
        runner: ValueReader,
        request: Request.WebRouter
    ): T? {
        // Web-router requests stay Undefined unless a subclass overrides this.
        return null
    }

    override fun execute(
        runner: ValueReader,
        context: RequestContext
    ): ComparisonResult {
        val request = context.request
        if (request is Request.Http) {
            val offset = this.handleHttp(runner, request) ?: return ComparisonResult.Undefined
            val identifier = runner.readValue(operandThree, firstSlot, jumpTarget.other())
            return jumpTarget.compare(offset, identifier)
        }
        if (request is Request.WebRouter) {
            val offset = this.handleWebRouter(runner, request) ?: return ComparisonResult.Undefined
            val identifier = runner.readValue(operandThree, firstSlot, jumpTarget.other())
            return jumpTarget.compare(offset, identifier)
        }
        // Any other request type is Undefined.
        return ComparisonResult.Undefined
    }
}
