// Stand-in for the Godzilla stability SDK's entry point: initializes the plugins a config names with the application, starts the immediate ones on start() and the others when their dispatch type is dispatched.
package guard

import android.app.Application
import lifecycle2.CompositeLifecycle
import lifecycle2.DispatchType
import lifecycle2.LifecycleModule
import reflect.Reflector

class GuardManager private constructor(private val config: Config) {
    class Config(val application: Application, val plugins: List<LifecycleModule>, val reflector: Reflector?)

    class Builder(private val application: Application) {
        private val plugins = ArrayList<LifecycleModule>()
        private var reflector: Reflector? = null

        fun addPlugin(plugin: LifecycleModule): Builder = apply { plugins.add(plugin) }

        fun setReflector(reflector: Reflector): Builder = apply { this.reflector = reflector }

        fun build(): Config = Config(application, ArrayList(plugins), reflector)
    }

    private var started = false

    fun start() {
        if (started) return
        started = true
        dispatch(DispatchType.IMMEDIATE)
    }

    /** Starts the plugins of [type], and the children of that type inside composite plugins. */
    fun dispatch(type: DispatchType) {
        for (plugin in config.plugins) {
            if (plugin.dispatchType == type) {
                plugin.start()
            } else if (plugin is CompositeLifecycle) {
                plugin.startByType(type)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: GuardManager? = null

        @JvmStatic
        @Synchronized
        fun init(config: Config): GuardManager {
            instance?.let { return it }
            config.plugins.forEach { it.initialize(config.application) }
            return GuardManager(config).also { instance = it }
        }

        @JvmStatic
        fun getInstance(): GuardManager = instance ?: throw IllegalStateException("GuardManager.init was not called")
    }
}
