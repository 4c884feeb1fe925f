package accountevent

/**
 * Posted on the app's event bus, under its class name, when the add-email page closes: [successful]
 * once the email is bound (with what the bind gave in [extra]), else [canceled].
 */
data class EmailResultEvent(
    val successful: Boolean = false,
    val canceled: Boolean = false,
    val extra: Map<String, Any> = emptyMap(),
)

/**
 * The sign-up add-info pages' result: [canceled] (with why, and the typed contact, in [extra]), or
 * added, [byEmail] from the email page.
 */
data class EmailTtEvent(
    val canceled: Boolean,
    val byEmail: Boolean = false,
    val extra: Map<String, Any?> = emptyMap(),
)

/** The add-phone page's result: [canceled] unless the number was bound. */
data class AddPhoneResultEvent(val canceled: Boolean)

/** The change-email page's result. */
data class ImageOptions(val canceled: Boolean)
