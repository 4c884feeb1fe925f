package app.seller.enums

/** Values of the API field, as the app names them. */
enum class TermStatus {
    UNACCEPTED
}
