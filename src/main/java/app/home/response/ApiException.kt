/*
 * A plain runtime exception with no message, cause or response data.
 */
package app.home.response

class ApiException : RuntimeException()
