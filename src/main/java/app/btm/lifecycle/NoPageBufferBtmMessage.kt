/*
 * Stateless singleton that returns one fixed log message string on every invoke.
 */
package app.btm.lifecycle

internal object NoPageBufferBtmMessage : Function0<Any?> {
    override fun invoke(): Any? = "do not getPageBufferBtm"
}
