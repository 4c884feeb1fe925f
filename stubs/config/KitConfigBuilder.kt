// Stand-in for the PIA SDK's kit config: a kit's name and the providers (bridge methods, resource loader, global props) that the runtime asks it for.
package config

import android.content.Context
import bridge.PiaMethod
import loader.ResourceLoader
import provider.Provider

class KitConfigBuilder {
    private var kitName: String? = null
    private var methods: Provider<Set<PiaMethod<*, *>>>? = null
    private var resourceLoaders: Provider<ResourceLoader>? = null
    private var globalProps: Provider<Map<String, Any?>>? = null

    val name: String? get() = kitName
    val methodProvider: Provider<Set<PiaMethod<*, *>>>? get() = methods
    val resourceLoaderProvider: Provider<ResourceLoader>? get() = resourceLoaders
    val globalPropsProvider: Provider<Map<String, Any?>>? get() = globalProps

    fun setName(name: String) = apply { kitName = name }

    fun setMethodProvider(provider: Provider<Set<PiaMethod<*, *>>>) = apply { methods = provider }

    fun setResourceLoaderProvider(provider: Provider<ResourceLoader>) = apply { resourceLoaders = provider }

    fun setGlobalPropsProvider(provider: Provider<Map<String, Any?>>) = apply { globalProps = provider }

    companion object {
        /** The application that PIA runs in; set once at init. */
        @Volatile
        var applicationContext: Context? = null
            private set

        @JvmStatic
        fun setApplicationContext(context: Context) {
            applicationContext = context
        }
    }
}
