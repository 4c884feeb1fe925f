package app.sdk.core

internal class KeyCheckInstruction(
    operands: List<IntCodec>,
    private val repository: InstructionParserData =
        AppConfig.instance().components().instructionRepository()
) : BaseInstruction(RuleType.KeyCheck, operands), InstructionMetadata {

    private var keys: List<String>? = null
    private var values: Map<String, Any>? = null
    override val extras: Map<String, Any>?
        get() = values
    override val tags: List<String>?
        get() = keys

    private fun ValueReader.resolveKeys(): List<String>? = resolveOperands(this, operandList())

    override fun run(runner: ValueReader, context: RequestContext): ComparisonResult =
        trace("KeyCheckInstruction.run") {
            // Any exception during the check yields Undefined rather than propagating.
            runCatching {
                val requestValues = ContextMapper.map(context.request)
                val requestKeys = runner.resolveKeys()
                // Unresolved operands give Undefined, and keys and values keep what an earlier run
                // stored.
                if (requestKeys != null) {
                    val result = repository.get(requestKeys, requestValues)
                    // These are set only after the repository lookup succeeds, exposing the last
                    // matched inputs through tags and extras.
                    keys = requestKeys
                    values = requestValues
                    if (result.entry == null) {
                        ComparisonResult.Undefined
                    } else {
                        val value = runner.evaluate(valueOperand(), index, comparator.valueType())
                        comparator.compare(result.entry.value, value)
                    }
                } else {
                    ComparisonResult.Undefined
                }
            }.getOrElse { ComparisonResult.Undefined }
        }
}
