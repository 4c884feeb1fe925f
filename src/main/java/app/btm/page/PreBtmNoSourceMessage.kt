/*
 * Builds a log message from the resumed page info read at invoke time, then a new line noting that
 * source was not set.
 */
package app.btm.page

import com.bytedance.android.btm.impl.page.model.PageInfo
import java.util.concurrent.atomic.AtomicReference

internal class PreBtmNoSourceMessage(private val resumedPageInfo: AtomicReference<PageInfo?>) : () -> Any? {

    override fun invoke(): Any? {
        return "${resumedPageInfo.get()}\nhas pre_btm\uff0c not set source"
    }
}
