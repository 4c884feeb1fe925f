/*
 * Log message lambda that renders the buffer and resumed page info into text only when invoked;
 * either may be null.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo

internal class NotResetPreLog(
    private val btm: BufferBtm?,
    private val info: PageInfo?
) : () -> Any {
    override fun invoke(): Any {
        return "not reset pre, bufferBtm: $btm, resumedPageInfo: $info"
    }

}
