/*
 * Base class for rule instructions, each built from exactly six UInt operands. The constructor
 * decodes operand 0 into a packed set of fields with BitMask.extractBits: an opcode that must
 * match the subclass's RuleType, the control flow, a flag, the return comparison, the return code
 * and slot bytes. Construction fails with RuleException on any mismatch or unknown code.
 * Subclasses implement execute. The protected helpers read typed operand values through a
 * ValueReader, always passing firstSlot together with a ValueTag.
 */
package app.sdk.core

abstract class Instruction(
    val opCode: RuleType,
    val operands: List<UInt>,
) {

    companion object

    val encoded: Int

    val controlFlow: RuleAction
    val flag: Boolean
    val returnComparison: CompareOutcome
    val returnCode: ComparisonResult
    /**
     * Open with a Base default so that subclasses can report a different ApiLevel.
     */
    open val type: ApiLevel = ApiLevel.Base
    val firstSlot: Byte
    val secondSlot: Byte
    val thirdSlot: Byte

    abstract fun execute(
        runner: ValueReader,
        context: RequestContext,
    ): ComparisonResult

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    open fun describe(runner: ValueReader): String = ""

    init {

        // The lambda throws RuleException itself, so callers never see require's
        // IllegalArgumentException. Subclasses read operands[1] to operands[3] without checks,
        // relying on this size rule.
        require(operands.size == 6) { throw RuleException("Number of operands [${operands.size}] is wrong. Must be [6]") }

        // UInt.toInt keeps the bit pattern, so operand values above Int.MAX_VALUE become negative
        // Ints.
        encoded = operands.first().toInt()

        val OpCodeMask = BitMask.extractBits(encoded, 67043328, 16)
        // This check stops an operand list carrying one opcode from being built into an
        // instruction class for another.
        if ((opCode.code) != OpCodeMask) {
            throw RuleException(error = "Unexpected OpCode value [${OpCodeMask.toUInt()}], expected [${opCode.code.toUInt()}]")
        }

        val controlFlowValue = BitMask.extractBits(encoded, 7, 0)
        // An unknown control-flow code aborts construction instead of falling back to a default.
        // The return comparison and return code below follow the same rule.
        controlFlow =
            RuleAction.Companion.fromCode(controlFlowValue)
                ?: throw RuleException(error = "Unexpected ControlFlow value [${controlFlowValue.toUInt()}]")

        // The flag is true only when the extracted value is exactly 1.
        flag = BitMask.extractBits(encoded, 8, 3) == 1

        val returnCodeComparisonValue = BitMask.extractBits(encoded, 1073741824, 30)
        returnComparison =
            CompareOutcome.Companion.fromValue(returnCodeComparisonValue)
                ?: throw RuleException("Unexpected ReturnCodeComparison value [${returnCodeComparisonValue.toUInt()}]")

        val returnCodeValue = BitMask.extractBits(encoded, 240, 4)
        returnCode =
            ComparisonResult.lookup.fromValue(returnCodeValue)
                ?: throw RuleException("Unexpected ReturnCode value [${returnCodeValue.toUInt()}]")

        firstSlot =
            BitMask.extractBits(encoded, 1006632960, 26).toByte()

        secondSlot =
            BitMask.extractBits(encoded, 65280, 8).toByte()

        thirdSlot =
            BitMask.extractBits(encoded, 65280, 8).toByte()
    }

    /**
     * Any non-null value, even an empty string, gives True.
     */
    protected fun hasValue(value: Any?): ComparisonResult = fromBoolean(value != null)

    protected fun fromBoolean(value: Boolean): ComparisonResult =
        if (value) ComparisonResult.True else ComparisonResult.False

    /**
     * The plain `as` casts in these readers throw ClassCastException if readValue returns another
     * type. Only readOperandAsArrayOfStrings uses `as?` and yields null instead.
     */
    protected fun ValueReader.readOperandAsFloat(index: Int): Float = readValue(index, firstSlot, ValueTag.Float) as Float

    protected fun ValueReader.readFirstStringList(): List<String>? = readOperandAsArrayOfStrings(operands[1].toInt())

    protected fun ValueReader.readOperandAsInt(index: Int): Int = readValue(index, firstSlot, ValueTag.Int32) as Int

    protected fun ValueReader.readFirstString(): String = readOperandAsString(operands[1].toInt())

    protected fun ValueReader.readOperandAsString(index: Int): String = readValue(index, firstSlot, ValueTag.String) as String

    protected fun ValueReader.readOperandAsArrayOfStrings(index: Int): List<String>? = readValue(index, firstSlot, ValueTag.ArrayOfStrings) as? List<String>
}
