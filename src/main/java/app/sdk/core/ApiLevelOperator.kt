/*
 * Parses an API level from the operands and evaluates to true when that level is at most the
 * validator's default API level.
 */
package app.sdk.core

class ApiLevelOperator @Throws(RuleException::class) constructor(operands: List<UInt>) :
    Instruction(RuleType.BlockStart, operands) {

    val apiLevel: ApiLevel

    init {
        // The API level sits in the upper 16 bits of the second operand.
        val valueInt = BitMask.extractBits(operands[1].toInt(), 0xFFFF0000u.toInt(), 16)
        // An operand value with no matching ApiLevel fails construction with RuleException instead
        // of producing an operator.
        apiLevel = ApiLevel.lookup.fromLevel(valueInt)
            ?: throw RuleException("Unexpected ApiLevel value [$valueInt]")
    }

    /**
     * Reads the fourth operand, so the list needs at least four entries.
     */
    val count: UInt = operands[3]

    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult =
        fromBoolean(apiLevel.level <= OrbuValidator.Defaults.defaultApi.level)

    override val type: ApiLevel
        get() = apiLevel
}
