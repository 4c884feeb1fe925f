/*
 * Builds a log message from the BufferBtm and resumed page info given at construction; either one
 * prints as null when absent.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo

internal class NotResetPreMessage(
    private val bufferBtm: BufferBtm?,
    private val resumedPageInfo: PageInfo?
) : () -> Any? {

    override fun invoke(): Any? {
        return "not reset pre, bufferBtm: $bufferBtm, resumedPageInfo: $resumedPageInfo"
    }
}
