package model

/** Values of the API field, as the app names them. */
enum class MessageCategory {
    APP_MSG_BANNER,
}
