/*
 * Callback contract through which a MuxSheet reports new states and slide offsets.
 */
package sheet.listener

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

interface SheetStateListener {

    fun onStateChanged(sheet: MuxSheet, newState: Int)

    fun onSlide(sheet: MuxSheet, slideOffset: Float)
}
