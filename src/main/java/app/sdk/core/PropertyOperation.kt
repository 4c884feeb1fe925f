/*
 * Base for instructions that wrap operand 1 in a Rule. Operands 2 and 3 are converted to Int on
 * each access.
 */
package app.sdk.core

internal abstract class PropertyOperation(opCode: RuleType, operands: List<UInt>) :
    Instruction(opCode, operands) {

    val jumpTarget = operands[1].run { Rule(value = this) }

    val operandTwo
        get() = operands[2].toInt()

    val operandThree
        get() = operands[3].toInt()
}
