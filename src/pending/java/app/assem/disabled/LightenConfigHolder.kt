@file:JvmName("LightenConfigHolder")

package app.assem.disabled

import com.bytedance.lighten.core.config.ILightenConfigOutService

// Looked up once, on first access
private val serviceLazy = kotlin.lazy(ServiceLookup)

/**
 * A null lookup result is cached too, so it is never retried.
 */
val service: ILightenConfigOutService?
    get() = serviceLazy.value
