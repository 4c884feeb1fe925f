/*
 * An instruction of type BlockEnd whose execution does nothing and always returns
 * ComparisonResult.NoOp.
 */
package app.sdk.core

class BlockEndOperation @Throws(RuleException::class) constructor(operands: List<UInt>) :
    Instruction(RuleType.BlockEnd, operands) {

    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult {
        return ComparisonResult.NoOp
    }

}
