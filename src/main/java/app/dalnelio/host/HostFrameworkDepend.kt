/*
 * Takes the container ID from a NameProvider in the service locator, falling back to the interface
 * default when the locator or provider is null; observer events go to the default.
 */
package app.dalnelio.host

import com.bytedance.ies.dalnelio.base.runtime.depend.IHostFrameworkDepend
import app.storage2.NameProvider
import app.locator2.ServiceLocator
import org.json.JSONObject

class HostFrameworkDepend : IHostFrameworkDepend {

    override fun getContainerID(contextProviderFactory: ServiceLocator?): String? {
        // A null locator makes provider null, so the default is used.
        val provider = contextProviderFactory?.get(NameProvider::class.java)
        if (provider != null) {
            return provider.name
        }
        return super.getContainerID(contextProviderFactory)
    }

    override fun addObserverEvent(
        contextProviderFactory: ServiceLocator?,
        eventName: String,
        observerIDs: List<String>,
        datas: List<JSONObject>
    ) {
        super.addObserverEvent(contextProviderFactory, eventName, observerIDs, datas)
    }
}
