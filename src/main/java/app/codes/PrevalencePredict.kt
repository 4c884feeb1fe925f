package app.codes

/** Values of the API field, as the app names them. */
enum class PrevalencePredict {
    TREND_IN_SEVEN_DAYS,
}
