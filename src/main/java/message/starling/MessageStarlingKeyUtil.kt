/*
 * Turns server-supplied resource key names, and JSON wrappers holding them, into localized strings
 * from the app's string resources. Each JSON parser extracts a nested JSON string and passes it to
 * parseStarlingField, which ends in getStarlingString. Lookup failures are reported and logged,
 * and then come back as null rather than propagating. Malformed JSON still throws JSONException to
 * the caller.
 */
package message.starling

import android.content.Context
import analytics.events.EventBuilder
import analytics.events.PageEventTracker as EventLogger
import app.compat.CompatHelper
import app.res.StringResources
import org.json.JSONException
import org.json.JSONObject

object MessageStarlingKeyUtil
{
    // An empty name yields null without a lookup. An unknown name makes getIdentifier return 0,
    // and getString then throws, which is caught below.
    fun getStarlingString(context: Context, name: String): String? =
            try {
                Result.success(if (name.isEmpty()) null else context.getString(context.resources.getIdentifier(name, "string", context.packageName)))
            } catch (th: Throwable) {
                Result.failure(th)
            }.also { obtain ->
                val exception = obtain.exceptionOrNull()
                // Only the failure path reports the rd_im_unknown_starling_key event and logs.
                // Success, including a null result, is silent.
                if (exception != null) {
                    EventBuilder("rd_im_unknown_starling_key").put { putKey(name, this) }.report()
                    CompatHelper.logDebug("MessageStarlingKeyUtil", exception.toString())
                }

            }.getOrNull()

    // Three of the answer and card types share the pickup appointment string. A null or
    // unrecognised msgType gives null.
    fun getGreetingText(context: Context, msgType: String?): String? =
            msgType?.let { msgType ->
                when (msgType) {
                    "card_greeting" -> context.getString(StringResources.starling_message_card__pickup_appointment_starling)
                    "message_greeting_question" -> context.getString(StringResources.starling_message_greeting_question_callsite)
                    "message_greeting_question_answer" -> context.getString(StringResources.starling_message_card__pickup_appointment_starling)
                    "message_greeting_question_answer_image" -> context.getString(StringResources.starling_message_card__pickup_appointment_starling)
                    else -> null
                }
            }

    @Throws(JSONException::class)
    fun parseStarlingField(startlingFiled: String?, context: Context): String? {
        if (startlingFiled == null || startlingFiled.isEmpty()) return null

        // Expects an object such as {"starling_key":"k","variable_value":{"name":"Ann"}}. A
        // missing starling_key becomes "", which getStarlingString turns into null.
        val jsonObject = JSONObject(startlingFiled)
        val key = jsonObject.optString("starling_key")

        val variableObj = jsonObject.opt("variable_value")
        if (variableObj == null || variableObj == JSONObject.NULL) {
            CompatHelper.logDebug("MessageStarlingKeyUtil", "parseStarlingField() variable_value is null, startlingFiled = $startlingFiled")
            return getStarlingString(context, key)
        } else {
            // A non-null variable_value must be a JSON object for this cast.
            val variable = variableObj as JSONObject
            var value: String? = getStarlingString(context, key)

            if (value == null) {
                return value
            }

            // Fill both {{name}} and {name} placeholders with the variable values
            for (variableKey in variable.keys()) {
                val variableValue = variable.opt(variableKey) ?: continue
                // Double braces are replaced before single ones. Otherwise "{{name}}" would become
                // "{Ann}" rather than "Ann".
                value = value?.replace("{{$variableKey}}", variableValue.toString(), false)
                        ?.let {
                            it.replace("{$variableKey}", variableValue.toString(), false)
                        }
            }
            return value
        }
    }

    @Throws(JSONException::class)
    fun parseCsKeyField(startlingFiled: String, context: Context): String? {
        if (startlingFiled.isEmpty()) return null

        val jsonObject = JSONObject(startlingFiled)
        // The cs_key value is itself a JSON string in the starling_key format, not a resource
        // name.
        val key = jsonObject.optString("cs_key")

        return parseStarlingField(key, context)
    }

    @Throws(JSONException::class)
    fun parseConversationListTag(context: Context, tags4bStr: String?): String? {
        if (tags4bStr == null || tags4bStr.isEmpty()) return null
        // A missing tags_4b object or tag field ends in null rather than an exception.
        val tags_4b = JSONObject(tags4bStr).optJSONObject("tags_4b")
        val conversation_list_tagKey = tags_4b?.optString("conversation_list_tag_starling")

        if (conversation_list_tagKey == null || conversation_list_tagKey.isEmpty()) return null
        return parseStarlingField(conversation_list_tagKey, context)
    }

    private fun putKey(key: String, params: EventLogger.EventParamsBuilder) {
        Pair("key", key)
    }
}
