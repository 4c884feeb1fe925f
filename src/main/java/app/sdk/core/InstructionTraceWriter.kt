/*
 * Builds a readable trace of rule instructions as they are evaluated. processRequest renders one
 * instruction as a single string and never touches the trace buffer. onProgress starts a fresh
 * buffer, and each later onResponse adds an indented line to it while onError adds the result's
 * class name; until onProgress has run, both leave the buffer alone because it starts null.
 * Operand values are read back through the ValueReader, keyed by the instruction's firstSlot and a
 * ValueTag, and that tag decides whether a raw UInt prints as a number, a float from its bits, a
 * quoted string or a list.
 */
package app.sdk.core

import java.util.Locale
import ttp.orbu.sdk.requestvalidator.OrbuResult

class InstructionTraceWriter : RequestProcessor {
    /**
     * Trace buffer: null until onProgress creates it, and replaced rather than cleared on each
     * later onProgress.
     */
    private var request: StringBuilder? = null
    /**
     * Status from the latest onError, cleared whenever a new trace starts.
     */
    private var error: Throwable? = null

    /**
     * Subtype checks run in order, so an instruction matching several listed types takes the first
     * branch. The four rule-style branches wrap the operand text in the control-flow prefix and
     * end with the return code after '='; that code is empty for a Continue instruction.
     */
    override fun processRequest(
        instruction: Instruction,
        runner: ValueReader
    ): String {
        val name = instruction.opCode.name
        return when (instruction) {
            is ApiLevelOperator -> "[$name: instructions: ${instruction.count}, API: ${instruction.apiLevel}]"
            is CallBlockOperation -> "[$name offset: ${instruction.target}]"
            is PropertyOperation ->
                "${describeOpcode(instruction)}($name(${describeRequestArgs(instruction, runner)}) = ${formatOpName(instruction)})"
            is RequestRule ->
                "${describeOpcode(instruction)}($name(${describeStringOperand(instruction, runner)}) = ${formatOpName(instruction)})"
            is BucketConfigOperator ->
                "${describeOpcode(instruction)} ($name(${describeFrequencyInstruction(instruction, runner)}) = ${formatOpName(instruction)})"
            is LogInstruction ->
                "${describeOpcode(instruction)} ($name(${describeBucketInstruction(instruction, runner)}) = ${formatOpName(instruction)})"
            else -> "[$name]"
        }
    }

    /**
     * Heads the new trace with the offset and id, and drops any earlier buffer and stored error.
     */
    override fun onProgress(
        offset: Int,
        id: Int
    ) {
        error = null
        request = StringBuilder("DataFlowID $offset -> $id\n")
    }

    override fun onResponse(
        identifier: Int,
        depth: Int,
        instruction: Instruction,
        runner: ValueReader,
        code: ComparisonResult
    ) {
        // With no trace started, the response is ignored.
        val sb = this.request ?: return
        // Two spaces per depth level, so nested instructions line up under their parent.
        sb.append("  ".repeat(depth))
        // Line layout is the zero-padded identifier, the control flow with its optional slot, the
        // return code followed by a space when shown, then the opcode name; identifier 7 starts
        // the line as '07'.
        appendPaddedIndex(sb, identifier).append(" ")
            .append(describeOpcode(instruction)).append(" ")
            .append(formatOpName(instruction, " "))
            .append(instruction.opCode.name)

        // Only API-level, call-block and property instructions put detail inside the parentheses;
        // every other instruction gets an empty '()'.
        val propertyBuilder = StringBuilder()
        when (instruction) {
            is ApiLevelOperator -> propertyBuilder.append(
                listOf(instruction.apiLevel.level, instruction.count).joinToString(", ")
            )
            is CallBlockOperation -> propertyBuilder.append(instruction.target)
            is PropertyOperation -> propertyBuilder.append(instruction.jumpTarget.name)
        }

        sb.append("(").append(propertyBuilder).append(")")
        sb.append(" -> ").append(code)

        // Metadata instructions carrying both tags and extras are passed to a new
        // BooleanFlagStore, and any path-to-validity map it returns is listed under this line, one
        // level deeper.
        if (instruction is Metadata && instruction.extras != null && instruction.tags != null) {
            val evaluator: RequestHandler = BooleanFlagStore()
            evaluator.handle(instruction.tags!!, instruction.extras!!).pathToKeyValidityMap?.let {
                appendResults(sb, depth, it)
            }
        }

        // Ends the response line, after any listed path results.
        sb.append("\n")
    }

    /**
     * Adds the result's simple class name as its own line when a trace is active; the status is
     * stored either way.
     */
    override fun onError(
        request: OrbuResult,
        status: Throwable?
    ) {
        this.request?.apply {
            append(request::class.java.simpleName).append("\n")
        }

        error = status
    }

    /**
     * Int32 prints the number unchanged, Float reinterprets the 32 bits so 0x3F800000 prints 1.0,
     * strings are read and quoted, and lists are read and joined as '[a, b]' with string elements
     * quoted. Any other tag, or a list read that returns something other than a List, gives an
     * empty string.
     */
    private fun formatOperand(
        runner: ValueReader,
        errorCode: Byte,
        tag: ValueTag,
        value: UInt
    ): String {
        return when (tag) {
            ValueTag.Int32 -> value.toString()
            ValueTag.String -> """"${runner.readValue(value.toInt(), errorCode, ValueTag.String)}""""
            ValueTag.Float -> Float.fromBits(value.toInt()).toString()
            ValueTag.ArrayOfInt32s, ValueTag.ArrayOfFloats -> {
                val data = runner.readValue(value.toInt(), errorCode, tag)
                (data as? List<*>)?.joinToString(", ", "[", "]") ?: ""
            }

            ValueTag.ArrayOfStrings -> {
                val data = runner.readValue(value.toInt(), errorCode, ValueTag.ArrayOfStrings)
                (data as? List<*>)?.joinToString(", ", "[", "]", transform = QuoteFunction) ?: ""
            }

            else -> ""
        }
    }

    /**
     * Renders ' left op right': operand 2 is read with the jump target's own type and operand 3
     * with its other type. An empty left side is skipped, giving ' op right'.
     */
    internal fun describeRequestArgs(
        runner: PropertyOperation,
        instruction: ValueReader
    ): String {
        val sb = StringBuilder()
        val part1 = formatOperand(
            instruction,
            runner.firstSlot,
            runner.jumpTarget.type(),
            runner.operands[2]
        )
        if (part1.isNotEmpty()) {
            sb.append(" ").append(part1)
        }

        return (((sb.append(" ").append(runner.jumpTarget.name).append(" ")).append(
            formatOperand(instruction, runner.firstSlot, runner.jumpTarget.other(), runner.operands[3])
        )).toString())
    }

    /**
     * The bucket id is lowercased with the root locale, so the text does not vary with the device
     * language, and then trimmed. The two bitmaps are expanded into field lists by
     * RequestInfoField and RequestField.
     */
    fun describeBucketInstruction(
        instruction: LogInstruction,
        runner: ValueReader
    ): String {
        val stringOperand = readString(instruction, runner).lowercase(Locale.ROOT)
        // Operand 2 holds the reason code, and operands 3 and 4 hold the generic and specific
        // payload bitmaps.
        val count = readInt(instruction, runner, 2)
        val payloadBitmap0 = readInt(instruction, runner, 3)
        val payloadBitmap1 = readInt(instruction, runner, 4)

        val payloadBitmap0String = RequestInfoField.valuesOf(payloadBitmap0).toString()
        val payloadBitmap1String = RequestField.fieldsFor(payloadBitmap1).toString()

        return "bucketId: ${stringOperand.trim()}; reasonCode: $count; genericPayloadItems: $payloadBitmap0String; specificPayloadItems: $payloadBitmap1String"
    }

    /**
     * Operand 2 selects the sampling strategy class, and that class's branch reads the matching
     * bucket value. The two fixed strategies print as themselves, and an unmatched class prints
     * 'frequency: null'.
     */
    internal fun describeFrequencyInstruction(
        instruction: BucketConfigOperator,
        runner: ValueReader
    ): String {
        val stringOperand = readString(instruction, runner).lowercase(Locale.ROOT)
        val count = readInt(instruction, runner, 2)

        val frequencyType = SamplingStrategy.classForType(count)

        val frequencyValue = when (frequencyType) {
            NeverSampling::class -> NeverSampling
            AlwaysSampling::class -> AlwaysSampling
            RandomSampling::class -> instruction.readRatioBucket(runner)
            RandomTimeBasedSampling::class -> instruction.readRangeBucket(runner)
            BurstCountSampling::class -> instruction.readIntBucket(runner)
            BufferedSampling::class -> instruction.readFloatBucket(runner)
            BurstTimeSampling::class -> instruction.readSecondsBucket(runner)
            else -> null
        }

        return "bucketId: ${stringOperand.trim()}; frequencyType: $frequencyType; frequency: $frequencyValue"
    }

    /**
     * Only cookie, header and query-parameter checks show a name operand, quoted after a leading
     * space; every other rule shows nothing.
     */
    fun describeStringOperand(
        instruction: RequestRule,
        runner: ValueReader
    ) = when (instruction) {
        is HasCookieNameCondition, is HasHeaderRule, is HasQueryParamCheck -> """ "${readString(instruction, runner)}""""
        else -> ""
    }

    /**
     * Prints the control-flow action, and for JumpIf and ReturnCodeIf also the second slot in
     * parentheses; actions are matched by their code value.
     */
    private fun describeOpcode(instruction: Instruction): String {
        val builder = StringBuilder()
            .append(instruction.controlFlow)
        val action = instruction.controlFlow

        when(action.code) {
            RuleAction.JumpIf.code, RuleAction.ReturnCodeIf.code -> {
                builder.append("(")
                builder.append(instruction.secondSlot)
                builder.append(")")
            }
        }
        return builder.toString()
    }

    /**
     * Empty for Continue whatever the comparison; for NotEqual, code 3 becomes '!3'; otherwise the
     * bare code. The suffix is added only when code text is shown.
     */
    private fun formatOpName(
        instruction: Instruction,
        append: String = ""
    ): String = when {
        instruction.controlFlow == RuleAction.Continue -> ""
        instruction.returnComparison == CompareOutcome.NotEqual -> "!${instruction.returnCode}$append"
        else -> (instruction.returnCode.toString() + append)
    }

    /**
     * Pads to two characters, so 5 becomes '05' while 12 is unchanged.
     */
    private fun appendPaddedIndex(
        builder: StringBuilder,
        ordinal: Int
    ): StringBuilder {
        val number = ordinal.toString().padStart(2, '0')
        builder.append(number)
        return builder
    }

    /**
     * Numbers the results from 1 in the map's iteration order, each on its own line one level
     * deeper than the instruction, e.g. '1 Passed(path)'.
     */
    private fun appendResults(
        builder: StringBuilder,
        index: Int,
        flags: Map<String, Boolean>
    ) {
        flags.onEachIndexed { ruleIndex: Int, entry: Map.Entry<String, Boolean> ->
            builder.append("\n")
            builder.append("  ".repeat(index + 1))
            builder.append(ruleIndex + 1).append(" ")
            builder.append(if (entry.value) "Passed" else "Failed").append("(")
                .append(entry.key)
            builder.append(")")
        }
    }

    /**
     * Quotes each string-array element when joined; a null element prints as a quoted null.
     */
    private object QuoteFunction : Function1<Any?, CharSequence> {
        override fun invoke(p1: Any?): CharSequence {
            return """"$p1""""
        }
    }

    /** The instruction's first operand as text, as its rule reads it. */
    private fun readString(instruction: Instruction, runner: ValueReader): String =
        runner.readValue(instruction.operands[1].toInt(), instruction.firstSlot, ValueTag.String) as String

    /**
     * Reads the given operand index as an Int32; the cast throws if the runner returns another
     * type.
     */
    private fun readInt(instruction: Instruction, runner: ValueReader, operand: Int): Int =
        runner.readValue(instruction.operands[operand].toInt(), instruction.firstSlot, ValueTag.Int32) as Int
}
