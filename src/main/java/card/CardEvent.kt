/*
 * Carries one event from a card model: its name and optional parameters.
 */
package card

data class CardEvent(
    val modelID: String,
    val eventName: String,
    val eventParams: Map<String, Any>?
)
