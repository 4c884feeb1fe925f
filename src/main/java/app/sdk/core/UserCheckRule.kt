/*
 * Rule instruction that, for HTTP requests, yields the request URL's scheme as its String value.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class UserCheckRule @Throws(RuleException::class) constructor(operands: List<UInt>) :
    RequestInstruction<String>(RuleType.UserCheck, operands) {
    override fun handleHttp(runner: ValueReader, request: Request.Http): String =
        request.request.value.scheme
}
