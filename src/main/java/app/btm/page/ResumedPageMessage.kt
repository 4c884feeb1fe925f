/*
 * Builds a log message from the resumed page info, read from the shared reference when invoke
 * runs.
 */
package app.btm.page

import com.bytedance.android.btm.impl.page.model.PageInfo
import java.util.concurrent.atomic.AtomicReference

internal class ResumedPageMessage(private val resumedPageInfo: AtomicReference<PageInfo?>) : () -> Any? {

    override fun invoke(): Any? {
        return "resumedPageInfo: ${resumedPageInfo.get()}"
    }
}
