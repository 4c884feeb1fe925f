package event

/**
 * What a sign-in follow-up screen (such as the binding screen) posts on the application event
 * bus, under this class's name: whether the user confirmed, and the values it hands back
 * ("cancel_reason", "phone", "country_code", "email").
 */
data class EventResult(
    val isConfirmed: Boolean,
    val payload: Map<String, Any?> = emptyMap(),
)
