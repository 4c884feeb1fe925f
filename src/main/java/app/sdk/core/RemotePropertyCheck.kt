package app.sdk.core

import kotlinx.coroutines.Deferred

internal class RemotePropertyCheck(
    operands: List<UInt>,
    private val sourceProvider: Lazy<Deferred<TtpUser?>>?
) : PropertyOperation(RuleType.PropertyCheck, operands) {

    override fun execute(
        runner: ValueReader,
        context: RequestContext
    ): ComparisonResult {
        // A property the code does not resolve gives Undefined, and the value operand is then
        // never read.
        val expected = resolveSessionProperty(runner.readOperandAsString(operandTwo), context)
            ?.resolve()
            ?: return ComparisonResult.Undefined
        // Read as the rule's operand type, so both sides compare as one type.
        val actual = runner.readValue(operandThree, firstSlot, jumpTarget.other())
        return jumpTarget.compare(expected, actual)
    }

    /**
     * Looks up the path against the shared dependency holder, passing the lazy source provider
     * along.
     */
    private fun resolveSessionProperty(
        finalPath: String,
        context: RequestContext
    ): Property? =
        DependencyGraph.instance
            .let { loader -> Property.findProperty(finalPath, loader, context, sourceProvider) }

}
