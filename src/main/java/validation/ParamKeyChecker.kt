package validation

import paramcheck.Logger2 as RuleChecker
import paramcheck.ParamTarget as RuleTarget
import paramcheck.SendMsgException as ValidationError
import paramcheck.TooltipBundle as Rule
import paramerror.ErrorType
import paramerror.createCheckError as errorFactory

/** Reports each param that the rule names and the target doesn't carry, one error each. */
class ParamKeyChecker : RuleChecker {
    override fun checkParams(target: RuleTarget, rule: Rule, strictParamCheck: Boolean): List<ValidationError> {
        val keys = target.getBcmParams()?.toMap()?.keys ?: emptySet()
        return rule.params.filter { it.name !in keys }.map { errorFactory(it.name, ErrorType.MISSING_PARAM) }
    }
}
