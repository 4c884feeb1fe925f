/*
 * Both events go out through EventBuilder with the message id, the template id (empty when absent)
 * and the read status enum's name, and are attached to the given context.
 */
package messageutils

import analytics.events.EventBuilder
import android.content.Context
import client.Message

/** The message list's events for one message: shown, and its detail opened. */
object ReportUtils {
    fun reportPageShow(context: Context, message: Message) = event("notification_show", context, message)

    fun reportMessageClick(context: Context, message: Message) = event("notification_click", context, message)

    private fun event(name: String, context: Context, message: Message) {
        EventBuilder(name)
            .put("notification_id", message.id)
            .put("template_id", message.templateId.orEmpty())
            .put("read_status", message.readStatus.name)
            .withContext(context)
            .report()
    }
}
