/*
 * Reports each event param whose name matches no rule param, one UNNEEDED_PARAM error per such
 * name; a target with no params yields no errors. Since names are compared as sets, duplicate rule
 * names change nothing.
 */
package validation

import paramcheck.TooltipBundle as Rule
import paramcheck.Logger2 as RuleChecker
import paramcheck.ParamTarget as RuleTarget
import paramcheck.SendMsgException as ValidationError
import paramerror.ErrorType
import paramerror.createCheckError as errorFactory

class UnneededParamChecker : RuleChecker {
    override fun checkParams(
        target: RuleTarget,
        rule: Rule,
        success: Boolean,
    ): List<ValidationError> {
        val eventParams = target.getBcmParams() ?: return emptyList()
        val paramRuleNames = rule.params.map { it.name }
        val unneeded = eventParams.toMap().keys - paramRuleNames.toSet()

        return unneeded.map {
            errorFactory(
                paramName = it,
                ErrorType.UNNEEDED_PARAM,
            )
        }
    }
}
