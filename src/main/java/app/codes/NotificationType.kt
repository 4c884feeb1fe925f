package app.codes

/**
 * The codes are 1 and 2.
 */
enum class NotificationType private constructor(private val value: Int) {
    NotificationType_Unread_Quality_Check(1), //未读的质检
    NotificationType_AI_Demo_Result(2) //AI demo result
}
