/*
 * Checks a request against a list of keys read from the operands. It reports True when the
 * repository finds a key value, False when it finds none or no list is read, and Undefined on any
 * exception.
 */
package app.sdk.core

internal class HasKeyInstruction(
    operands: List<UInt>,
    private val repository: RequestHandler = DefaultKeyParserRepository()
) : Instruction(RuleType.HasKey, operands), Metadata {

    private var keys: List<String>? = null
    private var values: Map<String, Any?>? = null

    override fun getExtras(): Map<String, Any?>? = values

    override fun getTags(): List<String>? = keys

    override fun execute(
        runner: ValueReader,
        context: RequestContext
    ): ComparisonResult =
        trace("HasKeyInstruction.run") {
            runCatching {
                val operandValue = runner.readFirstStringList()

                if (operandValue != null) {
                    val dataMap = RequestDataMap.getDataMap(context.request)
                    val result = repository.handle(operandValue, dataMap)
                    // The keys and data map are kept for getTags and getExtras only after handle
                    // returns without throwing. Each run overwrites those from the previous run.
                    keys = operandValue
                    values = dataMap
                    if (result.keyValue == null) ComparisonResult.False
                    else ComparisonResult.True
                } else ComparisonResult.False
            }.getOrElse { ComparisonResult.Undefined }
        }

    fun formatKey(runner: ValueReader) =
        " \"${runner.readFirstStringList()}\""
}
