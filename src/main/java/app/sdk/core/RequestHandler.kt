/*
 * Declares a handler that turns paths and a value map into InstructionParserData; its exceptions
 * are built from the wrapped cause's message.
 */
package app.sdk.core

internal interface RequestHandler {
    fun handle(paths: List<String>, values: Map<String, Any?>):InstructionParserData


    abstract class HandlerException(cause: Throwable) : BaseException2(cause.message) {
        internal class WrappedException(throwable: Throwable) : HandlerException(throwable)
    }
}
