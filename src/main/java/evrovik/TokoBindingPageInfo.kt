/*
 * Describes one page of the binding flow; pageHash defaults to creation time, so pages made in
 * different milliseconds compare unequal.
 */
package evrovik

import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.BindingState

data class TokoBindingPageInfo(
    val fragmentType: BindingState,
    val addAnimation: Boolean,
    val allowBackPressed: Boolean,
    val pageHash: Long = System.currentTimeMillis()
)
