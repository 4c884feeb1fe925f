package templateevent

import seller.data.livestream.TemplateBrief

/**
 * Posted on the app's event bus when a template is chosen in a feed that reads the fetcher of
 * [fetcherId]; the template list scrolls to it.
 */
data class TemplateSelectedEvent(
    val template: TemplateBrief? = null,
    val fetcherId: String = "",
)
