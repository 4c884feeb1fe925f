/*
 * Builds, on invoke, a message saying the page's buffer BTM is null.
 */
package app.btm.lifecycle

internal class BufferNullMessage(
    private val page: String,
) : Function0<Any?> {
    override fun invoke(): Any? = "$page, bufferBtm is null"
}
