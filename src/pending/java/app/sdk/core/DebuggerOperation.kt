package app.sdk.core

import c02.w_2

class DebuggerOperation @Throws(InstructionException::class) constructor(operands: List<w_2>) :
    Instruction(RuleType.Debugger, operands) {
    override fun execute(
        runner: RuleRunner,
        context: RequestContext
    ): ComparisonResult {
        // A debugger rule has no effect on evaluation and always yields NoOp.
        return ComparisonResult.NoOp
    }
}
