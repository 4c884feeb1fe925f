/*
 * A rule instruction that yields True when every key path in the request's data map is among the
 * allowed keys read from the operands. Any exception, including missing operands, yields
 * Undefined.
 */
package app.sdk.core

internal class MatchKeySubsetInstruction(
    operands: List<UInt>
) : Instruction(
    opCode = RuleType.MatchKeySubset,
    operands = operands
) {

    override fun execute(
        vm: ValueReader,
        ctx: RequestContext
    ): ComparisonResult =
        runCatching {
            val matchingKeys = vm.readFirstStringList() ?: throw RuleException("No keys in the MatchKeySubsetInstruction operand")
            val keyList = RequestDataMap.getDataMap(ctx.request).flattenKeys()
            // The set of request keys must be a subset of the allowed keys. A request with no keys
            // is therefore always True.
            if (matchingKeys.toSet().containsAll(keyList.toSet())) {
                ComparisonResult.True
            } else {
                ComparisonResult.False
            }

        }.getOrElse {
            ComparisonResult.Undefined
        }

    /**
     * Nested maps are flattened into dotted paths under "$". For example, {"a":{"b":1},"c":2}
     * gives "$.a.b" and "$.c". An empty nested map adds no path.
     */
    fun Map<String, Any?>.flattenKeys(prefix: String = "$"): List<String> {
        val out = mutableListOf<String>()
        for ((k, v) in this) {
            val path = if (prefix.isEmpty()) k else "$prefix.$k"
            when (v) {
                is Map<*, *> -> {
                    @Suppress("UNCHECKED_CAST")
                    out.addAll((v as Map<String, Any?>).flattenKeys(path))
                }
                else -> out.add(path)
            }
        }
        return out
    }
}
