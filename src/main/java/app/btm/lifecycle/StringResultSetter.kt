/*
 * Callback that stores each message it receives into the shared ref, so the message from the last
 * call wins.
 */
package app.btm.lifecycle

import kotlin.jvm.internal.Ref

/**
 * 把收到的 message 写回外部 [Ref.ObjectRef]<String>。
 */
internal class StringResultSetter(
    private val ref: Ref.ObjectRef<String>,
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        ref.element = message
    }
}
