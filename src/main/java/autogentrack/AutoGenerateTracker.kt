package autogentrack

import analytics.events.onButtonClickEvent

/** The auto-generate pages' clicks, each sent with the source the page was opened from. */
object AutoGenerateTracker {
    private var source: String? = null

    fun updateSource(source: String?) {
        this.source = source
    }

    fun reportClick(clickFor: String) {
        onButtonClickEvent(this, clickFor) { put("source", source) }
    }
}
