/*
 * Provides one lazily created shared instance whose only job is to hand out new AndroidX lifecycle
 * owner factories.
 */
package com.bytedance.otis.ultimate.inflater.compat.lifecycle.impl

import com.bytedance.otis.ultimate.inflater.compat.lifecycle.AndroidXLifecycleOwner
import tc0.LifecycleOwnerFactory

class CompatLifecycleOwnerFactoryStaticBuilder {

    companion object {

        val instance: CompatLifecycleOwnerFactoryStaticBuilder
            get() = requireInstance()

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads of instance still
         * create a single object.
         */
        private val instanceLazy: Lazy<CompatLifecycleOwnerFactoryStaticBuilder> = lazy(InstanceFactory)

        private object InstanceFactory : () -> CompatLifecycleOwnerFactoryStaticBuilder {
            override fun invoke() = CompatLifecycleOwnerFactoryStaticBuilder()
        }

        @Suppress("NOTHING_TO_INLINE")
        private inline fun requireInstance(): CompatLifecycleOwnerFactoryStaticBuilder {
            return instanceLazy.value
        }
    }

    /**
     * Returns a fresh factory on each call; nothing is cached.
     */
    fun createLifecycleOwner(): LifecycleOwnerFactory.Factory {
        return AndroidXLifecycleOwner.Factory()
    }
}
