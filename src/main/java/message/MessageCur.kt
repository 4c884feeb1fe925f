package message

/**
 * Pairs two strings, idCur and timeCur, with data-class equality and copy.
 */
data class MessageCur(
    val idCur: String,
    val timeCur: String
)
