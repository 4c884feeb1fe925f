package account.devicereg

/**
 * Whether a logout that opens no login page afterwards is underway; AccountServiceImpl2.logout
 * raises it before its request and clears it once a loading logout ends.
 */
object CoroutineUtils {
    @Volatile
    private var logoutPending = false

    fun setLogoutPending(pending: Boolean) {
        logoutPending = pending
    }

    fun isLogoutPending(): Boolean = logoutPending
}
