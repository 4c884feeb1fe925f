package app.sdk.core

class BlockEndOperation @Throws(InstructionException::class) constructor(operands: List<c02.w_2>) :
    Instruction(RuleType.BlockEnd, operands) {

    override fun execute(runner: RuleRunner, context: Context2): InstructionResult {
        // A block end has no effect of its own, so it reports NoOp.
        return InstructionResult.NoOp
    }

}
