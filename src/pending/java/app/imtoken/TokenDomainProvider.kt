/*
 * Supplies hosts from the websocketUrls of the settings exposed by the UiStateStore that
 * ServiceRegistry returns. The first getHosts call on an instance launches a coroutine on
 * calcDispatcher that collects settings updates and passes each non-empty list to c_2.b. Every
 * call returns the current value synchronously.
 */
package app.imtoken

import com.ss.android.token.c_2
import executor.ExecutorDispatchers
import api.hosts.HostProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import app.state4.UiStateStore

class TokenDomainProvider : HostProvider {

    private val isObserversInitialized = AtomicBoolean(false)

    override fun getHosts(): List<String> {
        // compareAndSet lets exactly one caller launch the collector, even when several threads
        // call getHosts at once.
        if (isObserversInitialized.compareAndSet(false, true)) {
            CoroutineScope(ExecutorDispatchers.calcDispatcher).launch {
                ServiceRegistry.first(
                    UiStateStore::class.java,
                    "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
                )
                    .observeSettings()
                    .collect {
                        val newAddress = it.websocketUrls
                        // Empty lists are not forwarded to c_2.b.
                        if (newAddress.isNotEmpty()) {
                            c_2.b(newAddress)
                        }
                    }
            }
        }

        // Reads the settings value at call time without waiting for the collector, so the result
        // may be empty.
        return ServiceRegistry.first(
            UiStateStore::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        ).observeSettings().value.websocketUrls
    }
}
