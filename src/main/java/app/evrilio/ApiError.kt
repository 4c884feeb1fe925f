package app.evrilio

/**
 * Both fields may be null when the body lacks them.
 */
class ApiError(val code: Int?, private val message: String?)
