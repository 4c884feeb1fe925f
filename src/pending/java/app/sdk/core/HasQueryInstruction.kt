package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

class HasQueryInstruction(
  operands: List<UInt>
) : HttpRequestOperation(
  RuleType.HasQuery,
  operands
) {

  /**
   * Compares whether the HTTP request has a body against the operands.
   */
  override fun executeHttp(
    runner: ValueReader,
    request: Request.Http
  ): ComparisonResult =
    matches(request.request.value.hasBody)
}
