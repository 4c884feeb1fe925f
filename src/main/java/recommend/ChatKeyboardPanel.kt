package recommend

import org.json.JSONObject

/**
 * The recommended answer that the seller took into the input box: its greeting text, the extra
 * that goes out with the message, and the buyer message it answers.
 */
class ChatKeyboardPanel(
    greetingText: String?,
    val extra: JSONObject?,
    val messageContext: Any?,
) {
    var greetingText: String? = greetingText
        private set

    /** The seller edited the box away from the answer ([text] null): a send no longer counts as the answer's. */
    fun updateInput(text: String?) {
        greetingText = text
    }
}
