/*
 * Fetches IGeckoService from the ServiceLocator on the first read of geckoService, then reuses
 * that instance.
 */
package app.offline

import app.registry.ServiceLocator
import com.bytedance.hybrid.spark.roma.deploy.IGeckoService

private val geckoServiceLazy = lazy {
    ServiceLocator.getInstance().get(IGeckoService::class.java)
}

internal val geckoService: IGeckoService
    get() = geckoServiceLazy.value
