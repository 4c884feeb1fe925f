/*
 * Describes one page to show; the default millisecond pageHash makes otherwise-equal instances
 * unequal.
 */
package cylavik

import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.CylaVikState as CylaVikFragmentType

data class CylaVikPageInfo(
    val fragmentType: CylaVikFragmentType,
    val addToBackStack: Boolean,
    val pageHash: Long = System.currentTimeMillis()
)
