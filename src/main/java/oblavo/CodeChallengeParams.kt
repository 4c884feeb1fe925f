/*
 * Groups a code challenge and its method with a Config, redirect URL and session id; Gson maps
 * each property to its annotated snake_case key.
 */
package oblavo

import com.google.gson.annotations.SerializedName

data class CodeChallengeParams(
    @SerializedName("code_challenge")
    val codeChallenge: String,
    @SerializedName("code_challenge_method")
    val codeChallengeMethod: String,
    @SerializedName("config")
    val config: Config,
    @SerializedName("redirect_url")
    val redirectUrl: String,
    @SerializedName("session_id")
    val sessionId: String
)
