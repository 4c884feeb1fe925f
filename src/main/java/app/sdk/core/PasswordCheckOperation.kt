/*
 * Defines the PasswordCheck instruction, whose HTTP handler returns the request's method string.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class PasswordCheckOperation(operands: List<UInt>) :
    RequestInstruction<String>(
        RuleType.PasswordCheck,
        operands,
    ) {
    override fun handleHttp(
        runner: ValueReader,
        request: Request.Http,
    ): String = request.request.value.method
}
