package app.codes

/** Values of the API field, as the app names them. */
enum class AutoGenStatus(val code: Int) {
    AUTO_GEN_CANCEL(5),
    AUTO_GEN_DRAFT_GENERATED(2),
    AUTO_GEN_FAILURE(4),
    AUTO_GEN_SUCCESS(3),
}
