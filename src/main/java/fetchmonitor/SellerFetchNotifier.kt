package fetchmonitor

import logging.Logger2

/** Told when a seller (common data) fetch has run to its end. */
object SellerFetchNotifier {
    fun onFetchFinished() {
        Logger2.info("UserService", "fetch seller finished")
    }
}
