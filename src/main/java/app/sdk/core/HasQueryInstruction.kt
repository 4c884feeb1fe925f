/*
 * Turns the hasBody flag of an HTTP request into a comparison result.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasQueryInstruction(
  operands: List<UInt>
) : RequestRule(
  RuleType.HasQuery,
  operands
) {

  override fun executeHttp(
    runner: ValueReader,
    request: Request.Http
  ): ComparisonResult =
    fromBoolean(request.request.value.hasBody)
}
