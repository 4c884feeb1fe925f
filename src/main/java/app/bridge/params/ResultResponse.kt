/*
 * Declares a bridge result whose only output key is result.
 */
package app.bridge.params

import dalnelio.result.ResultCreator

class ResultResponse : ResultCreator() {
    override fun resultKeys(): List<String> {
        return listOf("result")
    }

    companion object {
    }
}
