/*
 * Builds, on invoke, a log message with the buffer's string form, or null.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.model.BufferBtm

internal class PrefetchBufferMessage(
    private val buffer: BufferBtm?,
) : Function0<Any?> {
    override fun invoke(): Any? = "prefetchBuffer $buffer"
}
