// Stand-in for the Godzilla stability SDK's content-provider install guard: keeps the failure handlers registered with it; install() marks the guard installed (on a device it hooks provider installation).
package providerguard

object ProviderInstallGuard {
    private val handlers = ArrayList<Any>()

    @Volatile
    var installed = false
        private set

    @JvmStatic
    @Synchronized
    fun register(handler: Any) {
        handlers.add(handler)
    }

    @JvmStatic
    fun install() {
        installed = true
    }
}
