/*
 * Returns a log message with the current value of the shared resumed page info reference, read at
 * invoke time.
 */
package app.btm.page

import com.bytedance.android.btm.impl.page.model.PageInfo
import java.util.concurrent.atomic.AtomicReference

internal class ResumedPageMessageAlt(private val resumedPageInfo: AtomicReference<PageInfo?>) : () -> Any? {

    override fun invoke(): Any? {
        return "resumedPageInfo: ${resumedPageInfo.get()}"
    }
}
