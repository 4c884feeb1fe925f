package account

/**
 * A Pigeon IM user as the user info manager caches it: the IM user id, the name shown for it
 * (ssid) and its avatar.
 */
data class PigeonUserInfo(
    val userId: String = "",
    val ssid: String = "",
    val avatarUrl: String = "",
)
