/*
 * Initializer for the lazy shared service: asks the ServiceLocator singleton for an
 * ILightenConfigOutService implementation, returning null if none is registered.
 */
package app.assem.disabled

import app.registry.ServiceLocator
import com.bytedance.lighten.core.config.ILightenConfigOutService

internal object ServiceLookup : () -> ILightenConfigOutService? {
    override fun invoke(): ILightenConfigOutService? {
        return ServiceLocator.instance().get(ILightenConfigOutService::class.java)
    }
}
