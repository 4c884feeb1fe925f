package app.sdk.core

import java.util.Locale
import ttp.orbu.sdk.requestvalidator.OrbuResult

/**
 * Builds a readable trace of rule execution: one header per data flow, then one indented line per
 * instruction result.
 */
class InstructionTraceWriter : RequestProcessor {
    private var request: StringBuilder? = null
    private var error: Throwable? = null

    override fun describeInstruction(
        instruction: Instruction,
        runner: ValueReader
    ): String {
        val name = instruction.opCode.name
        // Branch order matters because the first matching type wins; subtypes must come before any
        // broader type they extend.
        return when (instruction) {
            is ApiLevelOperator -> "[$name: instructions: ${instruction.count}, API: ${instruction.getApiLevel()}]"
            is CacheEvictor -> "[$name offset: ${instruction.offset}]"
            is PropertyOperation ->
                "${describeOpcode(instruction)}($name(${describeRequestArgs(instruction, runner)}) = ${formatOpName(instruction)})"
            is ClientCacheCheck ->
                "${describeOpcode(instruction)}($name(${describeStringOperand(instruction, runner)}) = ${formatOpName(instruction)})"
            is BucketConfigOperator ->
                "${describeOpcode(instruction)} ($name(${describeFrequencyInstruction(instruction, runner)}) = ${formatOpName(instruction)})"
            is LogInstruction ->
                "${describeOpcode(instruction)} ($name(${describeBucketInstruction(instruction, runner)}) = ${formatOpName(instruction)})"
            is ArgumentInstruction ->
                "${describeOpcode(instruction)} ($name(${instruction.describeArguments(runner)}) = ${formatOpName(instruction)})"
            is ValueInstruction ->
                "${describeOpcode(instruction)} ($name(${instruction.describeValues(runner)}) = ${formatOpName(instruction)})"
            is ParameterInstruction ->
                "${describeOpcode(instruction)} ($name(${instruction.describeParameters(runner)}) = ${formatOpName(instruction)})"
            is OperandInstruction ->
                "${describeOpcode(instruction)} ($name(${instruction.describeOperands(runner)}) = ${formatOpName(instruction)})"
            else -> "[$name]"
        }
    }

    /**
     * Starts a fresh trace for each data flow and clears the error left by the previous one.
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
        // Results that arrive before any onProgress call are dropped.
        val sb = this.request ?: return
        // Two spaces per depth level, so depth 2 gives four leading spaces.
        sb.append("  ".repeat(depth))
        appendPaddedIndex(sb, identifier).append(" ")
            .append(describeOpcode(instruction)).append(" ")
            .append(formatOpName(instruction, " "))
            .append(instruction.opCode.name)

        val propertyBuilder = StringBuilder()
        when (instruction) {
            is ApiLevelOperator -> propertyBuilder.append(
                listOf(instruction.getApiLevel().value, instruction.count).joinToString(", ")
            )
            is CacheEvictor -> propertyBuilder.append(instruction.offset)
            is PropertyOperation -> propertyBuilder.append(instruction.property.name)
        }

        sb.append("(").append(propertyBuilder).append(")")
        sb.append(" -> ").append(code)

        // Flag results are appended only when the instruction carries both tags and extras.
        if (instruction is Metadata && instruction.extras != null && instruction.tags != null) {
            val evaluator: FlagEvaluator = BooleanFlagStore()
            evaluator.evaluate(instruction.tags!!, instruction.extras!!).flags?.let {
                appendResults(sb, depth, it)
            }
        }

        sb.append("\n")
    }

    override fun onError(
        request: OrbuResult,
        status: Throwable?
    ) {
        // The result type name closes the trace; the error is kept even when no trace was started.
        this.request?.apply {
            append(request::class.java.simpleName).append("\n")
        }

        error = status
    }

    private fun formatOperand(
        runner: ValueReader,
        errorCode: Byte,
        tag: ValueTag,
        value: UInt
    ): String {
        return when (tag) {
            ValueTag.Int32 -> value.toString()
            // String operands are wrapped in double quotes so empty or space-padded values stay
            // visible.
            ValueTag.String -> """"${runner.readValue(value, errorCode, ValueTag.String)}""""
            ValueTag.Float -> value.toFloat().toString()
            ValueTag.ArrayOfInt32s, ValueTag.ArrayOfFloats -> {
                val data = runner.readValue(value, errorCode, tag)
                (data as? List<*>)?.joinToString(", ", "[", "]") ?: ""
            }

            ValueTag.ArrayOfStrings -> {
                val data = runner.readValue(value, errorCode, ValueTag.ArrayOfStrings)
                (data as? List<*>)?.joinToString(", ", "[", "]", transform = QuoteFunction) ?: ""
            }

            else -> ""
        }
    }

    /**
     * The first operand is printed only when it formats to non-empty text, while the comparison
     * name and second operand are always printed.
     */
    fun describeRequestArgs(
        runner: PropertyOperation,
        instruction: ValueReader
    ): String {
        val sb = StringBuilder()
        val part1 = formatOperand(
            instruction,
            runner.argument,
            runner.property.type(),
            runner.getValue()
        )
        if (part1.isNotEmpty()) {
            sb.append(" ").append(part1)
        }

        return (((sb.append(" ").append(runner.property.name).append(" ")).append(
            formatOperand(instruction, runner.argument, runner.property.other(), runner.getOtherValue())
        )).toString())
    }

    fun describeBucketInstruction(
        instruction: LogInstruction,
        runner: ValueReader
    ): String {
        val stringOperand = instruction.getValueProvider(runner).lowercase(Locale.ROOT)
        // Bucket slot 2 holds the reason code, and slots 3 and 4 hold the generic and specific
        // payload bitmaps.
        val count = instruction.readIntBucket(runner, instruction.bucketHandler.get(2))
        val payloadBitmap0 = instruction.readIntBucket(runner, instruction.bucketHandler.get(3))
        val payloadBitmap1 = instruction.readIntBucket(runner, instruction.bucketHandler.get(4))

        val payloadBitmap0String = ConfigState2.decodeGenericItems(payloadBitmap0).toString()
        val payloadBitmap1String = RequestField.decodeSpecificItems(payloadBitmap1).toString()

        return "bucketId: ${stringOperand.trim()}; reasonCode: $count; genericPayloadItems: $payloadBitmap0String; specificPayloadItems: $payloadBitmap1String"
    }

    fun describeFrequencyInstruction(
        instruction: BucketConfigOperator,
        runner: ValueReader
    ): String {
        val stringOperand = instruction.getValueProvider(runner).lowercase(Locale.ROOT)
        val count = instruction.readIntBucket(runner, instruction.bucketHandler.get(2))

        val frequencyType = SamplingStrategy.typeForCode(count)

        // Each sampling type reads its value from a different bucket shape; Never and Always need
        // no value, and an unknown code prints as null.
        val frequencyValue = when (frequencyType) {
            NeverSampling::class -> NeverSampling
            AlwaysSampling::class -> AlwaysSampling
            RandomSampling::class -> instruction.readRatioBucket(runner)
            RandomTimeBasedSampling::class -> instruction.readRangeBucket(runner)
            BurstCountSampling::class -> instruction.readFloatBucket(runner)
            BurstTimeSampling::class -> instruction.readSecondsBucket(runner)
            else -> null
        }

        return "bucketId: ${stringOperand.trim()}; frequencyType: $frequencyType; frequency: $frequencyValue"
    }

    fun describeStringOperand(
        instruction: ClientCacheCheck,
        runner: ValueReader
    ) = when (instruction) {
        is HasCookieNameCondition, is HasHeaderRule, is HasQueryParamCheck -> """ "${instruction.executeHttp(runner)}""""
        else -> ""
    }

    /**
     * Conditional jump and return actions also print their condition argument in parentheses.
     */
    private fun describeOpcode(instruction: Instruction): String {
        val builder = StringBuilder()
            .append(instruction.action)
        val action = instruction.action

        when(action.code) {
            RuleAction.JumpIf.code, RuleAction.ReturnCodeIf.code -> {
                builder.append("(")
                builder.append(instruction.conditionArgument)
                builder.append(")")
            }
        }
        return builder.toString()
    }

    private fun formatOpName(
        instruction: Instruction,
        append: String = ""
    ): String = when {
        // Continue actions carry no outcome name; a NotEqual outcome is shown with a leading "!".
        instruction.action == RuleAction.Continue -> ""
        instruction.outcome == CompareOutcome.NotEqual -> "!${instruction.text}$append"
        else -> (instruction.text + append)
    }

    private fun appendPaddedIndex(
        builder: StringBuilder,
        ordinal: Int
    ): StringBuilder {
        // Pads to at least two digits, so 7 becomes "07" and 123 stays "123".
        val number = ordinal.toString().padStart(2, '0')
        builder.append(number)
        return builder
    }

    private fun appendResults(
        builder: StringBuilder,
        index: Int,
        flags: Map<String, Boolean>
    ) {
        // Each flag goes on its own line, one level deeper than the instruction, numbered from 1.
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
     * Wraps each array element in double quotes, so a null element prints as "null" in quotes.
     */
    private object QuoteFunction : Function1<Any?, CharSequence> {
        override fun invoke(p1: Any?): CharSequence {
            return """"$p1""""
        }
    }
}
