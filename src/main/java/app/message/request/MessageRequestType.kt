package app.message.request

/**
 * Which message request (stranger) conversations a conversation query takes (ConvTableQueryInfo):
 * all strangers, the strangers not marked risky, or every risky one.
 */
enum class MessageRequestType {
    ALL_STRANGER,
    STRANGER_NOT_RISKY,
    ALL_RISKY
}
