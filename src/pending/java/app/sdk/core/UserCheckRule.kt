package app.sdk.core

import c02.w_2
import ttp.orbu.sdk.requestvalidator.Request

class UserCheckRule @Throws(InvalidRuleException::class) constructor(operands: List<w_2>) :
    TypedRequestRule<String>(RuleType.UserCheck, operands) {
    /**
     * The value handed to the typed rule is the request's URL scheme.
     */
    override fun handleHttp(runner: RuleRunner, request: Request.Http): String =
        request.request.value.scheme
}
