/*
 * Builds a log message from the resumed page info, read from the shared reference at invoke time,
 * plus a first-page note.
 */
package app.btm.page

import com.bytedance.android.btm.impl.page.model.PageInfo
import java.util.concurrent.atomic.AtomicReference

internal class FirstPageNoSourceMessage(private val resumedPageInfo: AtomicReference<PageInfo?>) : () -> Any? {

    override fun invoke(): Any? {
        return "${resumedPageInfo.get()}\nisFirstPage, not set source"
    }
}
