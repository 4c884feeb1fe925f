package verify

/**
 * Reads the "method" a verify page is opened with ("phone", "email", "password", "totp", in any
 * letter case); a missing or unknown method is a phone check.
 */
object VerifyTypeParser {
    fun parse(method: String?): VerifyType =
        VerifyType.values().firstOrNull { it.name.equals(method, ignoreCase = true) } ?: VerifyType.Phone
}
