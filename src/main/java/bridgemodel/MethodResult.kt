package bridgemodel

import dalnelio.result.ResultCreator

/** x.canIUse's answer: whether the method is there for the page, with its params' and results' names. */
class MethodResult : ResultCreator() {
    var success: Boolean = false
    var params: List<String> = emptyList()
    var results: List<String> = emptyList()

    override fun provideResultKeys(): List<String> = listOf("isAvailable", "params", "results")

    companion object {
        fun toMap(result: MethodResult): Map<String, Any?>? =
            mapOf("isAvailable" to result.success, "params" to result.params, "results" to result.results)
    }
}
