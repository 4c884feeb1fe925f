package model

/** Values of the API field, as the app names them. */
enum class MessageCategory {
    UNKNOWN_MSG_TYPE,
    APP_MSG_BANNER,
}
