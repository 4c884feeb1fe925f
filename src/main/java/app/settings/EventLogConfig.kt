package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Nested under logger_backup_add_btm; the switch defaults to 0, so it stays off unless the payload
 * turns it on.
 */
class EventLogConfig {

    @SerializedName("switch")
    var enabled: Int = 0
        private set

    @SerializedName("event_config")
    val eventConfig: List<EventParams> = emptyList()

    @SerializedName("event_list")
    val eventList: String = ""

    /** 1: the backup btm params replace the event's own keys; otherwise they only fill absent keys. */
    @SerializedName("mode")
    val mode: Int = 0
}
