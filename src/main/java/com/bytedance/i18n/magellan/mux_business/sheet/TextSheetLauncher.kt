/*
 * Wraps the text in a TextSheetFragment, hosts it in a MuxSheet and shows it on the activity's
 * fragment manager.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet

object TextSheetLauncher {
    /**
     * @param title Display text on sheet title.
     */
    fun show(host: FragmentActivity, title: String, content: String) {
        val fragment = TextSheetFragment.newInstance(title, content)
        val sheet: MuxSheet = MuxSheet.Builder().setContentFragment(fragment).build()
        // The tag includes the title, so the title Help gives text_sheet_Help.
        sheet.show(host.supportFragmentManager, "text_sheet_$title")
    }
}
