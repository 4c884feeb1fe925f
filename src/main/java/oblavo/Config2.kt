/*
 * Holds the authorization and token endpoints, issuer, client id, purpose id and scope; Gson uses
 * snake_case keys, nesting this under config in CodeChallengeParams.
 */
package oblavo

import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("authorization_endpoint")
    val authorizationEndpoint: String,
    @SerializedName("token_endpoint")
    val tokenEndpoint: String,
    @SerializedName("issuer")
    val issuer: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("purpose_id")
    val purposeId: String,
    @SerializedName("scope")
    val scope: String
)
