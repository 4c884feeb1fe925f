package message

/** Values of the API field, as the app names them. */
enum class DetailLevel {
    FULL,
    SUMMARY,
}
