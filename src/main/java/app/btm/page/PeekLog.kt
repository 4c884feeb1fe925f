/*
 * Log message lambda that formats the peeked buffer when invoked.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm

internal class PeekLog(private val btm: BufferBtm?) : () -> Any {
    override fun invoke(): Any {
        return "peekBuffer: $btm"
    }

}
