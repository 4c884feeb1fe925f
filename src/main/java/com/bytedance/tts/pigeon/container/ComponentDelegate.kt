/*
 * Wraps LazyComponent as a non-null Lazy so that a property delegated with by yields the component
 * API directly. Reading value when no component was found throws a NullPointerException from !!.
 */
package com.bytedance.tts.pigeon.container

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlin.reflect.KClass

class ComponentDelegate<ComponentApi : IPigeonComponentApi>(
    gecPigeon: GECPigeon,
    kClass: KClass<out ComponentApi>
) : Lazy<ComponentApi> {
    private val delegate = LazyComponent(gecPigeon, kClass)
    override val value: ComponentApi
        get() = delegate.value!!

    override fun isInitialized(): Boolean = delegate.isInitialized()
}
