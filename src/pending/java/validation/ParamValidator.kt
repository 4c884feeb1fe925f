/*
 * Checks each rule param against the event's params and returns at most one error per rule. A type
 * mismatch is reported first; otherwise a value outside the rule's listed values is reported.
 * Rules are skipped when the event lacks their param, when its value is null, or when their name
 * is in ignoredParams.
 */
package validation

import rules.ParamRule
import rules.ParamType
import rules.Rule
import rules.RuleChecker
import rules.RuleTarget
import rules.ValidationError

class ParamValidator : RuleChecker {

    override fun validate(target: RuleTarget, rule: Rule, success: Boolean): List<ValidationError> {
        val params = target.getEventParams()?.toMap() ?: return emptyList()
        return rule.paramRules.mapNotNull { paramRule ->
            val param = params[paramRule.name] ?: return@mapNotNull null
            if (paramRule.name in ignoredParams) return@mapNotNull null

            // A value that is both the wrong type and not listed gets only TYPE_ERROR.
            if (!matchesType(param, paramRule)) {
                return@mapNotNull errorFactory(
                    paramRule.name,
                    ErrorType.TYPE_ERROR,
                    actualValue = param,
                )
            }
            if (!isAllowedValue(param, paramRule)) {
                return@mapNotNull errorFactory(
                    paramRule.name,
                    ErrorType.VALUE_ERROR,
                    expectedValue = paramRule.values?.joinToString(),
                    actualValue = param,
                )
            }
            null
        }
    }

    private fun matchesType(value: Any?, rule: ParamRule): Boolean {
        return when (rule.type) {
            ParamType.STRING -> value is String
            // INT accepts Long too, so 5L passes; every rule type other than STRING and INT
            // accepts any value.
            ParamType.INT -> value is Int || value is Long
            else -> true
        }
    }

    // 未配置取值范围（null 或空）时视为合法
    private fun isAllowedValue(value: Any?, rule: ParamRule): Boolean {
        return rule.values?.takeIf { it.isNotEmpty() }?.let { values -> value in values } ?: true
    }

    companion object {
        private var ignoredParams: List<String> = emptyList()
    }
}
