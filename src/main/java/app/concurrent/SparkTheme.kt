package app.concurrent

/** The theme a Spark page is shown in. */
enum class SparkTheme {
    DARK,
    LIGHT,
    OTHER
}
