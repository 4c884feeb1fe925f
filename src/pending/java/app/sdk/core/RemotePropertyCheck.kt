package app.sdk.core

import kotlinx.coroutines.Deferred

class RemotePropertyCheck(
    operands: List<IntCodec>,
    private val sourceProvider: Lazy<Deferred<SourceProvider>>
) : PropertyOperation(RuleType.PropertyCheck, operands) {

    override fun evaluate(
        runner: ValueReader,
        context: RequestContext
    ): ComparisonResult {
        // An unresolved path or a non-right property gives Undefined, and the value operand is
        // then never evaluated.
        val expected = resolveSessionProperty(resolvePath(runner, pathOperand()), context)
            ?.right()
            ?: return ComparisonResult.Undefined
        // Evaluated with the operator's value type, so both sides compare as one type.
        val actual = runner.evaluate(valueOperand(), evaluationMode, operator.valueType())
        return operator.compare(expected, actual)
    }

    /**
     * Looks up the path against the shared dependency holder, passing the lazy source provider
     * along.
     */
    private fun resolveSessionProperty(
        finalPath: String,
        context: RequestContext
    ): Property? =
        DependencyGraph.sharedHolder
            .let { loader -> Property.findProperty(finalPath, loader, context, sourceProvider) }

}
