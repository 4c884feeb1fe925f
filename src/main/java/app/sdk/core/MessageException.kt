/*
 * An internal exception that carries only a message, passed on to BaseException2.
 */
package app.sdk.core

internal class MessageException(message: String) : BaseException2(message)
