/*
 * Callback given a possibly null page and its BtmItem when the page is entered.
 */
package com.bytedance.android.btm.impl

import btm.model.BtmItem

public fun interface BtmPageCallback {

    public fun onPageEntered(
        page: Any?,
        btmItem: BtmItem,
    )
}
