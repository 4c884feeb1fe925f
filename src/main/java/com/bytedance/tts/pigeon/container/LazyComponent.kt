/*
 * Finds a component API through gecPigeon.findComponentApi on the first read of value and keeps
 * that result for later reads. isInitialized reports whether the lookup has run.
 */
package com.bytedance.tts.pigeon.container

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlin.reflect.KClass

class LazyComponent<ComponentApi : IPigeonComponentApi>(
    private val gecPigeon: GECPigeon,
    private val componentKClass: KClass<out ComponentApi>
) : Lazy<ComponentApi?> {
    private var component: ComponentApi? = null
    /**
     * A separate flag is needed because component alone cannot tell a lookup that has not run yet
     * from one that found nothing.
     */
    private var initialized = false
    override val value: ComponentApi?
        get() {
            // The lookup runs only once; a missing component stays cached as null.
            if (!initialized) {
                component = gecPigeon.findComponentApi(componentKClass)
                initialized = true
            }

            return component
        }

    override fun isInitialized(): Boolean = initialized
}
