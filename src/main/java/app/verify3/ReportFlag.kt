package app.verify3

/**
 * Whether the verify center reports the last challenge as cancelled; false until set.
 */
object ReportFlag {
    var isEnabled: Boolean = false
}
