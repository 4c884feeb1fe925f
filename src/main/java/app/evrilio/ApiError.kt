/*
 * Holds a nullable business code and message parsed from a response body.
 */
package app.evrilio

open class ApiError(val code: Int?, private val message: String?)
