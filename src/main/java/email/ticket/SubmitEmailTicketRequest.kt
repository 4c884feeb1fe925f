/*
 * A request body whose property names Gson writes unchanged as JSON keys; clientType and entrance
 * have fixed defaults, and every other field defaults to null.
 */
package email.ticket

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings, null fields are left out of the JSON.
 */
data class SubmitEmailTicketRequest(
    @SerializedName("clientType") val clientType: Int = 2,
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("entrance") val entrance: String = "TTS Seller APP-Email Webform",
    @SerializedName("extra") val extra: Map<String, String>? = null
)
