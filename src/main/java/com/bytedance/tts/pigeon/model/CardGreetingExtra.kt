/*
 * Builds a greeting extra from a string map by parsing the greeting_question value as a JSON array
 * of Question with the shared Gson instance. sender_role and type get the same fallbacks as the
 * other extras.
 */
package com.bytedance.tts.pigeon.model

import com.google.gson.reflect.TypeToken
import gec.pigeon.GecPigeonHolder

data class CardGreetingExtra(val questionList: List<Question>,
                             override val senderRole: Int,
                             override val type: String) : BaseMessageExtra(senderRole, type) {
    companion object {
        fun create(map: Map<String, String>): CardGreetingExtra {
            val senderRole = map["sender_role"]?.toIntOrNull() ?: -999
            val type = map["type"] ?: "unknow"
            // Gson returns null for a missing key, and that null becomes an empty list. Malformed
            // JSON throws instead.
            val questionList = GecPigeonHolder.gecPigeon.pigeonDepend.getGson().gson.fromJson<List<Question>>(
                map["greeting_question"],
                object :
                    TypeToken<List<Question>>() {}.type) ?: mutableListOf()
            return CardGreetingExtra(questionList,
                                     senderRole,
                                     type)
        }
    }
}
