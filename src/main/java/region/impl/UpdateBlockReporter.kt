package region.impl

import analytics.events.EventBuilder

/**
 * Reports each offline package that an update brought, by its channel and the group it belongs to.
 */
object UpdateBlockReporter {
    fun report(channel: String, group: String) {
        EventBuilder("gecko_update_success")
            .put("channel", channel)
            .put("group", group)
            .emit()
    }
}
