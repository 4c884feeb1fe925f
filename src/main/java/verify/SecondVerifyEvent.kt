package verify

/**
 * Posted on the app's event bus (under this class's name) when a verify screen closes: the scene
 * it was opened for, whether the check passed or was given up, and what it hands back (a ticket).
 */
data class SecondVerifyEvent(
    val eventName: String,
    val isSuccess: Boolean,
    val isCancel: Boolean,
    val data: Map<String, Any> = emptyMap(),
)
