/*
 * Builds a greeting card's extra data from a string map, parsing the greeting_question entry as a
 * JSON list of Question with the Gson instance supplied through GecPigeonHolder.
 */
package im.message

import com.bytedance.tts.pigeon.model.Question
import com.google.gson.reflect.TypeToken
import json.fromJsonOrNull
import gec.pigeon.GecPigeonHolder

private const val KEY_SENDER_ROLE = "sender_role"
private const val KEY_TYPE = "type"
private const val KEY_QUESTION_LIST = "greeting_question"

internal data class CardGreetingExtra(
    val questionList: List<Question>,
    override val senderRole: Int,
    override val type: String
) : MessageExtra(senderRole, type) {
    companion object {
        fun fromMap(map: Map<String, String>): CardGreetingExtra {
            val senderRole = map[KEY_SENDER_ROLE]?.toIntOrNull() ?: -999
            val type = map[KEY_TYPE] ?: "unknow"
            // The TypeToken keeps the List<Question> element type, which a plain class literal
            // would lose to erasure.
            val questionList: List<Question>? =
                GecPigeonHolder.instance.pigeonDepend.gson.provideGson().fromJsonOrNull<List<Question>>(
                    map[KEY_QUESTION_LIST],
                    object : TypeToken<List<Question>>() {}.type
                )
            // When fromJsonOrNull yields null, an empty list is stored instead, so questionList is
            // never null.
            return CardGreetingExtra(questionList ?: arrayListOf(), senderRole, type)
        }
    }
}
