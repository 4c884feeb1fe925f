package recommend

import org.json.JSONObject

/**
 * The recommended answer that the seller took into the input box: its greeting text, the extra
 * that goes out with the message, and the buyer message it answers.
 */
class ChatKeyboardPanel(
    val greetingText: String,
    val extra: JSONObject?,
    val messageContext: Any?,
)
