package app.sdk.core

/**
 * Exception that carries only a message.
 */
class MessageException(message: String) : BaseException2(message)
