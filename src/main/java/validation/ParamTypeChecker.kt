package validation

import paramcheck.Logger2 as RuleChecker
import paramcheck.ParamTarget as RuleTarget
import paramcheck.SendMsgException as ValidationError
import paramcheck.TooltipBundle as Rule
import paramerror.ErrorType
import paramerror.createCheckError as errorFactory

/**
 * Reports each param whose value is not a plain value (text, number or boolean). It runs only when
 * the checkers before it passed, so a param that a rule already typed wrong is not reported twice.
 */
class ParamTypeChecker : RuleChecker {
    override fun checkParams(target: RuleTarget, rule: Rule, strictParamCheck: Boolean): List<ValidationError> {
        if (!strictParamCheck) return emptyList()
        val params = target.getBcmParams()?.toMap() ?: return emptyList()
        return params.filterValues { it !is String && it !is Number && it !is Boolean }
            .map { (name, value) -> errorFactory(name, ErrorType.TYPE_ERROR, value = value) }
    }
}
