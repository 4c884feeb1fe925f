package app.btm.page

import app.settings.BtmSettings
import btm.model.BtmPageInfo

/** The event btm ids' page infos, kept apart from the pages' own; the eldest goes beyond the same limit. */
internal class EventBtmIdInfoMap : LinkedHashMap<String, BtmPageInfo>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BtmPageInfo>?): Boolean =
        size > BtmSettings.settings.btmIdMapConfig.maxBtmIdCount
}
