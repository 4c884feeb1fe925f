/*
 * Abstract base that makes greeting subclasses supply their own senderRole and type.
 */
package im.message

internal abstract class GreetingExtra(senderRole: Int, type: String) :
    MessageExtra(senderRole, type) {
    abstract override val senderRole: Int
    abstract override val type: String
}
