/*
 * Debugger instruction whose execute ignores the runner and context and always returns
 * ComparisonResult.NoOp.
 */
package app.sdk.core


class DebuggerOperation @Throws(RuleException::class) constructor(operands: List<UInt>) :
    Instruction(RuleType.Debugger, operands) {
    override fun execute(
        runner: ValueReader,
        context: RequestContext
    ): ComparisonResult {
        return ComparisonResult.NoOp
    }
}
