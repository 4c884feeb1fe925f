package app.codes

/** Values of the API field, as the app names them. */
enum class AutoGenStatus {
    AUTO_GEN_CANCEL,
    AUTO_GEN_DRAFT_GENERATED,
    AUTO_GEN_FAILURE,
    AUTO_GEN_SUCCESS,
}
