/*
 * Pairs an optional numeric error code with an optional reason text.
 */
package category

class ErrorInfo(val errorCode: Int?, val errorReason: String?)
