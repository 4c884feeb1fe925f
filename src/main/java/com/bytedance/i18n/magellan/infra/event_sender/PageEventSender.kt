package com.bytedance.i18n.magellan.infra.event_sender

import analytics.events.ButtonClickTracker
import com.bytedance.android.btm.api.model.PageFinder

/** A button click on a page, with click_for [elName] and the BTM params of [eleId] on that page. */
object PageEventSender {
    @JvmStatic
    fun send(elName: String, eleId: String, pageFinder: PageFinder) =
        ButtonClickTracker.reportClick(elName, eleId, pageFinder)

    @JvmStatic
    fun sendEvent(elName: String, eleId: String, pageFinder: PageFinder) = send(elName, eleId, pageFinder)

    @JvmStatic
    fun reportClick(elName: String, eleId: String, pageFinder: PageFinder) = send(elName, eleId, pageFinder)

    @JvmStatic
    fun sendBtmClick(elName: String, eleId: String, pageFinder: PageFinder) = send(elName, eleId, pageFinder)
}
