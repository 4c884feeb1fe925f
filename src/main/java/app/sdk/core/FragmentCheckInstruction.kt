/*
 * Yields the fragment field of the wrapped HTTP request as this instruction's string value.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

internal class FragmentCheckInstruction(operands: List<UInt>) : RequestInstruction<String>(RuleType.FragmentCheck, operands) {

  override fun handleHttp(
    runner: ValueReader,
    request: Request.Http
  ): String =
    request.request.value.fragment
}
