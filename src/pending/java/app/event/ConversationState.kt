/*
 * Gives access to an event's configuration, sender, store, settings, business name and optional
 * error reporter, and reports an event with a class name.
 */
package app.event

import app.data.ConversationData
import app.label.LabelProvider
import app.notification.ImNotification
import app.settings.EventSettings
import app.util7.ErrorReporter

interface ConversationState {
    fun getEventConfig(): LabelProvider
    fun getEventSender(): ConversationData<*>
    fun reportEvent(event: Any, clasName: String)
    fun getBizName(): String
    fun getReportHelper(): ErrorReporter?
    fun getEventSettings(): EventSettings
    fun getEventStore(): ImNotification<*>
}
