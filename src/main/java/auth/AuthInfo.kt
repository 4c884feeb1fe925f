package auth

/**
 * The IM auth info the Pigeon core logs in with: code 0 and a token mean a usable login; baseUrl
 * is the IM API host. A fresh value (code -1, empty token) stands for "not fetched yet".
 */
data class AuthInfo(
    val code: Int = -1,
    val token: String = "",
    val baseUrl: String = "",
    val serverTime: String? = null,
    val authVersion: Int? = null,
)
