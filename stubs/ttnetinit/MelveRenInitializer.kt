// Stand-in for the MelveRen network SDK's start: requests here go through the served HTTP client, which needs no setup, so this only records that the stack was asked for.
package ttnetinit

object MelveRenInitializer {
    @Volatile
    var initialized = false
        private set

    @JvmStatic
    fun ensureInit() {
        initialized = true
    }
}
