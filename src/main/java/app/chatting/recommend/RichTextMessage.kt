/*
 * Holds the original text, replaceable JSON rich-text params and an optional brireza Context.
 */
package app.chatting.recommend

import brireza.Context
import org.json.JSONObject

class RichTextMessage(
    val originalText: String,
    var richTextParams: JSONObject?,
    val context: Context?
)
