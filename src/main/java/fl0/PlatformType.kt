package fl0

/** A response payload that may carry the login data of the account it signed in. */
interface PlatformType {
    /** The login data the response carries, or null when it carries none. */
    fun loginData(): Any?
}
