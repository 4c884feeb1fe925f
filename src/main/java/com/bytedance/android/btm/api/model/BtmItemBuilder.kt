package com.bytedance.android.btm.api.model

import btm.model.BtmItem

/** Builds a [BtmItem] for [btm]: a non-event item when [isNonEvent], found through the finder given. */
class BtmItemBuilder(private val btm: String, private val isNonEvent: Boolean = false) {
    private var finder: PageFinder? = null

    fun withPageFinder(finder: PageFinder?): BtmItemBuilder = apply { this.finder = finder }

    fun build(): BtmItem = BtmItem(btm, isNonEvent, finder)
}
