package app.sdk.core

import java.util.EnumSet

/**
 * The comparison a property rule makes. [value] packs the left operand's type, the operator, the
 * right operand's type and the match options, one byte each (decoded by [RuleDecodeAction]).
 */
internal class Rule(val value: UInt) {

    lateinit var leftType: ValueTag
    lateinit var operator: Operator
    lateinit var rightType: ValueTag
    var matchOption: EnumSet<MatchOption> = EnumSet.noneOf(MatchOption::class.java)

    init {
        RuleDecodeAction(value, this).invoke()
    }

    val name: String
        get() = operator.name

    fun type(): ValueTag = leftType

    fun other(): ValueTag = rightType

    /**
     * Compares a request's value with the rule's operand. Text is compared without case under
     * CaseInsensitive; under HashConversion a text value is compared by its hash. Ordered
     * comparison answers whether the value sorts before, with or after the operand.
     */
    fun compare(left: Any, right: Any): ComparisonResult {
        val ignoreCase = MatchOption.CaseInsensitive in matchOption
        val subject = if (MatchOption.HashConversion in matchOption && left is String) left.hashCode() else left
        return when (operator) {
            Operator.IsEqualTo -> result(same(subject, right, ignoreCase))
            Operator.ContainedIn -> (right as? List<*>)
                ?.let { values -> result(values.any { it != null && same(subject, it, ignoreCase) }) }
                ?: ComparisonResult.Undefined
            Operator.StartsWith -> result(subject.toString().startsWith(right.toString(), ignoreCase))
            Operator.EndsWith -> result(subject.toString().endsWith(right.toString(), ignoreCase))
            Operator.Contains -> result(subject.toString().contains(right.toString(), ignoreCase))
            Operator.OrderedCompareTo -> {
                val order = if (subject is Number && right is Number) {
                    subject.toDouble().compareTo(right.toDouble())
                } else {
                    subject.toString().compareTo(right.toString(), ignoreCase)
                }
                when {
                    order < 0 -> ComparisonResult.OrderedAscending
                    order > 0 -> ComparisonResult.OrderedDescending
                    else -> ComparisonResult.OrderedSame
                }
            }
            Operator.Matches -> {
                val options = if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()
                result(Regex(right.toString(), options).matches(subject.toString()))
            }
            else -> ComparisonResult.Undefined
        }
    }

    private fun same(left: Any, right: Any, ignoreCase: Boolean): Boolean = when {
        left is Number && right is Number -> left.toDouble() == right.toDouble()
        left is String && right is String -> left.equals(right, ignoreCase)
        else -> left == right
    }

    private fun result(value: Boolean) = if (value) ComparisonResult.True else ComparisonResult.False
}
