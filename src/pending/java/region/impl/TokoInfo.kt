/*
 * Keeps the consolidation status code for Indonesian shops. The code is fetched from the seller
 * API on a background job and cleared on logout. Each fetch cancels the previous one, so only the
 * latest request can store a value.
 */
package region.impl

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import auth2.AuthStatus
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.await
import seller.SellerApiClient
import service.IUserService

object TokoInfo : login.AuthStatusListener {
    /**
     * Null until a fetch succeeds. It is reset to null on logout or when the response carries no
     * status code.
     */
    var consolidationCode: Int? = null

    private var fetchJob: Job? = null

    fun fetchConsolidationStatusIfNeeded() {
        val currentSeller = IUserService.instance.getCachedCommonData(false)
        val seller = currentSeller?.seller
        val shopRegion = seller?.shopRegion
        // Fetches only when the cached seller's shop region is exactly "ID". With no cached data
        // the shopRegion is null, so nothing is fetched.
        if (shopRegion != "ID") {
            return
        }
        fetchJob?.cancel()
        // A fresh scope is created on every call. The job is kept only so a later fetch or a
        // logout can cancel it.
        fetchJob = CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            try {
                val baseUrl = "https://" + ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain + "/"
                val result = ApiClientFactory.instance
                    .createService(baseUrl, SellerApiClient::class.java)
                    .queryConsolidationStatus(1)
                    .await()
                // Missing data or status stores null rather than keeping the old code.
                consolidationCode = result.data?.processStatus?.code
            } catch (e: Throwable) {
                // A failed request keeps the previous value.
            }
        }
    }

    /**
     * Only logout resets state. Logging in does not start a fetch.
     */
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (!authStatus.hasLogin) {
            fetchJob?.cancel()
            fetchJob = null
            consolidationCode = null
        }
    }

    /**
     * Separate listener class that forwards every auth change to the TokoInfo object.
     */
    class AuthStatusListener : login.AuthStatusListener {
        override fun onAuthStatusChanged(authStatus: AuthStatus) {
            TokoInfo.onAuthStatusChanged(authStatus)
        }
    }
}
