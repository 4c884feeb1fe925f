package message

/** Values of the API field, as the app names them. */
enum class MessageReadStatus {
    STATUS_READ,
    STATUS_UNREAD,
}
