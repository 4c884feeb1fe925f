/*
 * An exception that records the name of the rejected argument.
 */
package app.sdk.core

internal class InvalidArgumentException(
    val argumentName: String,
    message: String
) : BaseException2(message)
