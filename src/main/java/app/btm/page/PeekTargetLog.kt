/*
 * Log message lambda that formats the buffer peeked for target pages.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm

internal class PeekTargetLog(private val btm: BufferBtm?) : () -> Any {
    override fun invoke(): Any {
        return "peekBuffer for targetPagesBtm: $btm"
    }

}
