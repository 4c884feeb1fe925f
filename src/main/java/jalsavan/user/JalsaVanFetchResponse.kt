package jalsavan.user

import com.google.gson.annotations.SerializedName

/** The survey fetch's answer: a code (0 on success), its message, and the questionnaire to show. */
class JalsaVanFetchResponse(
    @SerializedName("code") private val code: Int = -1,
    @SerializedName("message") private val message: String? = null,
    @SerializedName("data") private val data: Questionnaire? = null
) {
    fun getCode(): Int = code

    fun getMessage(): String? = message

    fun getData(): Questionnaire? = data

    class Questionnaire(@SerializedName("questionnaire_id") private val questionnaireId: String? = null) {
        fun getQuestionnaireId(): String? = questionnaireId
    }
}
