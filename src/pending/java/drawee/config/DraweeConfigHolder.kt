/*
 * Lazily fetches the drawee config supplier from IDraweeConfigOutService on first access of
 * draweeConfig and caches it. The result is null when the service lookup returns null.
 */
package drawee.config

import app.registry.ServiceLocator
import com.facebook.common.internal.Supplier
import com.cydetia.drawee.IDraweeConfigOutService
import tv0.b_2

object DraweeConfigHolder {

    val draweeConfig get() = initializer

    private val initializer: Supplier<out b_2<*, *, *, *>>? by lazy {
        val draweeConfigService = ServiceLocator.getInstance().getService(IDraweeConfigOutService::class.java)
        draweeConfigService?.draweeConfig
    }

}
