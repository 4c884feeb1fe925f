/*
 * Represents an outcome either as a Failure tagged with a FailType or as a DataResult carrying a
 * map, both created through the Factory companion object.
 */
package app.account.country

sealed class SealedResult {
    companion object Factory {
        fun createFailure(
            code: Int? = null, 
            msg: String? = null, 
            failType: FailType, 
            data: Map<String, Any?>? = null
        ): Failure = Failure(code, msg, failType, data)
        
        fun createData(data: Map<String, Any?>): DataResult = DataResult(data)
    }

    /**
     * Only failType is readable from outside; code, message and data stay private to the instance.
     */
    class Failure(
        private val code: Int?,
        private val message: String?,
        val failType: FailType,
        private val data: Map<String, Any?>?
    ) : SealedResult()

    class DataResult(val data: Map<String, Any?>) : SealedResult()

    enum class FailType {
        Cancel, Ban
    }
}
