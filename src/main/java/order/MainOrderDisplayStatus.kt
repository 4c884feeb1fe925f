package order

/** Values of the API field, as the app names them. */
enum class MainOrderDisplayStatus
