package app.shipping

/** Values of the API field, as the app names them. */
enum class PaperSize
