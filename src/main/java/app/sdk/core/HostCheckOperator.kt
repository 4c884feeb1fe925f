/*
 * Yields the host of the request URL as this instruction's String value, read the same way for
 * HTTP and web-router requests.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class HostCheckOperator @Throws(RuleException::class) constructor(operands: List<UInt>) :
    RequestInstruction<String>(RuleType.HostCheck, operands) {
    override fun handleHttp(runner: ValueReader, request: Request.Http): String = request.request.value.host
    override fun handleWebRouter(runner: ValueReader, request: Request.WebRouter): String =
        request.request.value.host
}
