/*
 * Data class bundling a lifecycle owner, an observable of PageState, and a callback for
 * PowerPageData.
 */
package app.powerlist

import androidx.lifecycle.LifecycleOwner
import app.observable.Observable3
import app.page.PageState
import com.bytedance.ies.powerlist.page.PowerPageData

data class PageAttachListener(
        val lifecycleOwner: LifecycleOwner,
        val observable: Observable3<PageState>,
        val listener: (PowerPageData) -> Unit
)
