package app.login2

/**
 * token and secret
 */
class TokenPair {
    /**
     * Both fields start empty and are private with no setter, so they stay empty.
     */
    private val token: String = ""
    private val secret: String = ""
}
