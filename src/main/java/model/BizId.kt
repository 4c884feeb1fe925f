package model

/** Values of the API field, as the app names them. */
enum class BizId {
    BIZ_SELLER_PLATFORM,
}
