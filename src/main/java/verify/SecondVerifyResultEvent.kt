package verify

/**
 * Posted on the app's event bus (under this class's name) by a route that asked for an identity
 * check first when that check did not pass; [jumpLogin] asks for the sign-in page.
 */
data class SecondVerifyResultEvent(val jumpLogin: Boolean)
