/*
 * Checks whether a named property has a value. The first string operand is looked up with the
 * shared DependencyGraph, the request context and the optional user provider. Its resolved value
 * goes to hasValue, and a property that is not found passes null.
 */
package app.sdk.core

import kotlinx.coroutines.Deferred

internal class HasPropertyOperator(
    operands: List<UInt>,
    private val provider: Lazy<Deferred<TtpUser?>>?
) : Instruction(RuleType.HasProperty, operands) {
    override fun execute(runner: ValueReader,
                          context: RequestContext): ComparisonResult {
        val propertyString = runner.readFirstString()
        val property = Property.findProperty(propertyString, DependencyGraph.instance, context, provider)
        return hasValue(property?.resolve())
    }

    /**
     * Renders the operand as a space followed by the name in double quotes.
     */
    fun toQuotedString(runner: ValueReader): String {
        return " \"${runner.readFirstString()}\""
    }

}
