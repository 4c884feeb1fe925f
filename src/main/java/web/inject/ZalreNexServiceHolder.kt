package web.inject

/** The service that injects scripts into the kit's web pages. */
interface ZalreNexService

/** The default script injection service, which the security register installs. */
object DefaultZalreNexService : ZalreNexService

/** Holds the script injection service the web pages use; none until one is set. */
object ZalreNexServiceHolder {
    @Volatile
    var zalreNexService: ZalreNexService? = null
        private set

    @JvmStatic
    fun setZalreNexService(service: ZalreNexService) {
        zalreNexService = service
    }
}
