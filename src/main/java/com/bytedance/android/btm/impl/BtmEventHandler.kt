package com.bytedance.android.btm.impl

import btm.model.BtmItem

/**
 * Handles a btm event together with its item.
 */
public fun interface BtmEventHandler {
    /**
     * Called with the event id and its item.
     */
    public fun handleBtm(
        btmId: String,
        btmItem: BtmItem,
    )
}
