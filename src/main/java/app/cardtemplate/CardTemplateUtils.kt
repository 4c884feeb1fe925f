/*
 * Helpers for card template requests: a Gson instance created on first use, a wrapper that turns a
 * status code and body into an HttpResult, the endpoint URL chosen by request source, and a check
 * on card data JSON.
 */
package app.cardtemplate

import card.info.CardSourceType
import card.info.HttpResponse
import card.info.RequestSource
import com.google.gson.Gson
import org.json.JSONObject
import http.HttpResult

internal object CardTemplateUtils {

    /**
     * Gson is built on the first read of gson, and that same instance is returned on every later
     * read.
     */
    private val gsonHolder = lazy { createGson() }

    private fun createGson(): Gson = Gson()

    /**
     * Build a [ResponseBase] instance with the given status code and body.
     */
    fun buildResponse(statusCode: Int, body: ByteArray?): HttpResult {
        return HttpResponse(statusCode, body)
    }

    val gson: Gson
        get() = gsonHolder.value

    /**
     * Build the card template data URL.
     */
    fun buildCardTemplateUrl(host: String, reqSource: Int): String = buildString {
        append("https://")
        append(host)
        append(
            if (reqSource == CardSourceType.TTS.value) {
                "/api/v1/shop_im/shop/card/get_card_template_data"
            } else {
                "/api/v1/shop_im/buyer/card/get_card_template_data"
            }
        )
    }

    /**
     * Returns true only when every top-level value that is itself a JSON object has req_type equal
     * to RequestSource.REQ_LOCAL. Other values are skipped, an empty object passes, and text that
     * fails to parse gives false. A missing req_type reads as 0.
     */
    fun isCardDataValid(cardData: String): Boolean {
        return runCatching {
            val root = JSONObject(cardData)
            var valid = true
            val keys = root.keys()
            while (keys.hasNext()) {
                val element = root.opt(keys.next())
                if (element is JSONObject && element.optInt("req_type") != RequestSource.REQ_LOCAL.value) {
                    valid = false
                    break
                }
            }
            valid
        }.getOrDefault(false)
    }

    /**
     * Maps true to 1 and false to 0.
     */
    fun Boolean.boolToInt(): Int = if (this) 1 else 0
}
