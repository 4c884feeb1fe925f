package app.sdk.core

import c02.w_2
import ttp.orbu.sdk.requestvalidator.Request

class HeaderCheckExpression(operands: List<w_2>) :
    RequestInstruction<String>(RuleType.HeaderCheck, operands) {

    override fun handleHttp(runner: ValueReader, request: Request.Http): String {
        return request.request.value.getQueryParam(resolveArgument(runner, operands))

    }
}
