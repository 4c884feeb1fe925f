/*
 * Defines the PortCheck instruction, whose HTTP handler returns the request's port, which may be
 * null.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class PortCheckOperation(operands: List<UInt>) :
    RequestInstruction<Int>(
        RuleType.PortCheck,
        operands,
    ) {
    override fun handleHttp(
        runner: ValueReader,
        request: Request.Http,
    ): Int? = request.request.value.port
}
