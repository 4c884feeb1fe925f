package com.bytedance.android.btm.impl

import btm.model.BtmItem

/**
 * Renders the given BtmItem as text.
 */
internal class BtmItemStringifier(private val btmItem: BtmItem?) : () -> Any {
    /**
     * A null item renders as the text "null" rather than throwing.
     */
    override fun invoke(): Any {
        return btmItem.toString()
    }
}
