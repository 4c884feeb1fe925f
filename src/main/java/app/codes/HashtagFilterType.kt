package app.codes

/** Values of the API field, as the app names them. */
enum class HashtagFilterType {
    FILTER_NEW_ON_BOARD,
    FILTER_UNKNOWN,
}
