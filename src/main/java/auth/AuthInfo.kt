package auth

/**
 * The IM auth info the Pigeon core logs in and connects its socket with, in the order the seller
 * bridge builds it: code 0 and a token mean a usable login; uid is the IM user (the pigeon cid);
 * urls are the socket (frontier) hosts and baseUrl the IM API host; platform, appId and appKey
 * identify the socket client; headers go with the socket's handshake and extra with its
 * parameters. A fresh value (code -1, empty token) stands for "not fetched yet".
 */
data class AuthInfo(
    val code: Int = -1,
    val uid: String = "",
    val token: String = "",
    val env: String = "",
    val idc: String = "",
    val urls: List<String> = emptyList(),
    val baseUrl: String = "",
    val platform: Int = 0,
    val appId: Int = 0,
    val appKey: String = "",
    val serviceId: Int = 0,
    val headers: Map<String, String>? = null,
    val extra: Map<String, String>? = null,
    val serverTime: String? = null,
    val authVersion: Int? = null,
)
