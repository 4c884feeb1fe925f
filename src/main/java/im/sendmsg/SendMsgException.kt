package im.sendmsg

/**
 * Send-message failure carrying status, check code, check message and log ID.
 */
internal class SendMsgException(
    message: String,
    private val errorCode: Int,
    private val status: Int = -1,
    private val checkCode: Long = -1L,
    private val checkMsg: String = "",
    private val logID: String = "",
) : Exception(message) {
    /**
     * Getters return -1, -1L or empty strings when the thrower gave no details.
     */
    fun getStatus() = status

    fun getCheckCode() = checkCode

    fun getCheckMsg() = checkMsg

    fun getErrorCode() = errorCode

    fun getLogID() = logID
}
