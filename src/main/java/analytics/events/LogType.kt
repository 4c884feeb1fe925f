/*
 * Lists the channels an event can be reported on; EventBuilder defaults to the first.
 */
package analytics.events

enum class LogType {
    APP_LOG_CHANNEL_V3,
    APP_LOG_WITH_SLADAR_EVENT,
    SLARDAR_MONITOR_EVENT
}
