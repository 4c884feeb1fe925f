package app.sdk.core

internal class HasPropertyOperator(
    operands: List<UInt>,
    private val provider: Lazy<kotlinx.coroutines.w0_2<TtpUser>>
) : Instruction(RuleType.HasProperty, operands) {
    /**
     * Reads the property name operand and resolves it against the request context; an unknown
     * property gives the result of null.
     */
    override fun evaluate(runner: ValueReader,
                          context: RequestContext): ComparisonResult {
        val propertyString = readString(runner)
        val property = Property.factory.findProperty(propertyString, DependencyGraph.instance, context, provider)
        return property?.resolve().toResult()
    }

    fun toQuotedString(runner: ValueReader): String {
        return " \"${readString(runner)}\""
    }

}
