package bcm.result

/** What a BCM call that reports back ended in: success, or failure with [errorMessage]. */
class BcmResult<T>(private val success: Boolean, private val errorMessage: String? = null) {
    fun isSuccess(): Boolean = success

    fun errorMessage(): String? = errorMessage
}
