package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

/**
 * Holds when the request's URL carries user info.
 */
class HasUserRule(operands: List<UInt>) : RequestRule(RuleType.HasUser, operands) {
    override fun executeHttp(runner: ValueReader, request: Request.Http): ComparisonResult =
        fromBoolean(!request.request.value.user.isNullOrEmpty())
}
