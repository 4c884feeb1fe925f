/*
 * Rule instruction that reads a list of keys from the second operand and hands them, with the
 * request's data map, to a repository handler. When the handler yields a key value, that value is
 * compared with the value read from the third operand. The keys and data map checked are kept so
 * that getTags and getExtras expose them after execute runs; before any run both return null.
 */
package app.sdk.core

internal class KeyCheckInstruction(
    operands: List<UInt>,
    private val repository: RequestHandler = DefaultKeyParserRepository()
) : PropertyOperation(RuleType.KeyCheck, operands), Metadata {

    private var keys: List<String>? = null
    private var values: Map<String, Any?>? = null
    override fun getExtras(): Map<String, Any?>? = values
    override fun getTags(): List<String>? = keys

    private fun ValueReader.resolveKeys(): List<String>? = readOperandAsArrayOfStrings(operandTwo)

    override fun execute(runner: ValueReader, context: RequestContext): ComparisonResult =
        trace("KeyCheckInstruction.run") {
            // Any thrown error, including the non-null assertion on the found value, becomes
            // Undefined instead of escaping.
            runCatching {
                val requestValues = RequestDataMap.getDataMap(context.request)
                val requestKeys = runner.resolveKeys()
                if (requestKeys != null) {
                    val result = repository.handle(requestKeys, requestValues)
                    // These are set only when keys resolve, so a run that ends early leaves the
                    // previous run's tags and extras in place.
                    keys = requestKeys
                    values = requestValues
                    // A null keyValue gives Undefined without reading the third operand.
                    if (result.keyValue == null) {
                        ComparisonResult.Undefined
                    } else {
                        val value = runner.readValue(operandThree, firstSlot, jumpTarget.other())
                        jumpTarget.compare(result.keyValue.second!!, value)
                    }
                } else {
                    ComparisonResult.Undefined
                }
            }.getOrElse { ComparisonResult.Undefined }
        }
}
