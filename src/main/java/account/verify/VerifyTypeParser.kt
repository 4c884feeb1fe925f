package account.verify

/**
 * Reads a second-step way as the server names it ("phone", "email", "totp", "google"), in any
 * letter case; a missing or unknown name gives null.
 */
object VerifyTypeParser {
    fun parseVerifyType(way: String?): VerifyType? =
        VerifyType.values().firstOrNull { it.name.equals(way, ignoreCase = true) }
}
