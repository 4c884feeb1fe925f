/*
 * Defines the CallBlock instruction, which keeps operand 1 as an Int target and returns NoOp when
 * executed.
 */
package app.sdk.core

internal class CallBlockOperation(operands: List<UInt>) : Instruction(RuleType.CallBlock, operands) {

    val target = operands[1].toInt()

    override fun execute(
        runner: ValueReader,
        context: RequestContext,
    ): ComparisonResult = ComparisonResult.NoOp
}
