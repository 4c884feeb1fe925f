package validation

import rules.Rule
import rules.RuleChecker
import rules.RuleTarget
import rules.ValidationError

class UnneededParamChecker : RuleChecker {
    override fun validate(
        target: RuleTarget,
        rule: Rule,
        success: Boolean,
    ): List<ValidationError> {
        val eventParams = target.getEventParams() ?: return emptyList()
        val paramRuleNames = rule.paramRules.map { it.name }
        // Set difference by name: any event key with no rule of the same name is reported, one
        // error each.
        val unneeded = eventParams.toMap().keys - paramRuleNames.toSet()

        return unneeded.map {
            errorFactory(
                paramName = it,
                ErrorType.UNNEEDED_PARAM,
            )
        }
    }
}
