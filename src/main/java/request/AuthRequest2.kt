package request

/**
 * What a sign-in through the login kit asks for: the app's [clientId] and [redirectUri], the
 * [scopes] wanted, the PKCE [codeVerifier] (only its challenge is sent) and the page language.
 */
data class AuthRequest2(
    val clientId: String,
    val redirectUri: String,
    val scopes: List<String>,
    val codeVerifier: String,
    val lang: String,
)
