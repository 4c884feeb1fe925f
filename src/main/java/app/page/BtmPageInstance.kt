/*
 * Describes one live page through a weak reference, so this record does not keep the page
 * reachable, together with its reporting options.
 */
package app.page

import com.bytedance.android.btm.api.PageProp
import java.lang.ref.WeakReference

data class BtmPageInstance(
    val pageRef: WeakReference<Any>,
    val btm: String = "",
    val auto: Boolean = true,
    val singleton: Boolean = false,
    val reuse: Boolean = false,
    private val sourceBtmToken: String? = null,
    private val ignoreSystemFirstResume: Boolean = false,
) {
    /**
     * Passes every field except the page reference positionally to the SDK's PageProp; the two
     * private fields leave only through this call.
     */
    fun toPageProp(): PageProp {
        return PageProp(
            btm,
            auto,
            singleton,
            reuse,
            sourceBtmToken,
            ignoreSystemFirstResume
        )
    }
}
