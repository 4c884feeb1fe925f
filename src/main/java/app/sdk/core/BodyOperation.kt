/*
 * Evaluates an HTTP request rule to its RequestInfo isSecure flag through fromBoolean.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class BodyOperation(operands: List<UInt>) : RequestRule(RuleType.HasBody, operands) {
    override fun executeHttp(runner: ValueReader, request: Request.Http) =
                fromBoolean((request.request.value as RequestInfo).isSecure)

}
