package lynx.runtime

import android.app.Application
import app.hybrid.runtime.ContainerManager
import com.zenlafen.tasm.LynxEnv

object LynxEnvManager {
    private var debug = false
    /**
     * Read once when this object is first initialized.
     */
    private val lynxVersion: String = LynxEnv.inst().lynxVersion
    /** Set once the Lynx env has been started with the kit's config. */
    private var ready = false

    val application: Application
        get() = ContainerManager.instance.context

    val isDebug: Boolean
        get() = debug

    val isReady: Boolean
        get() = ready

    fun setDebug(b: Boolean) {
        debug = b
    }

    /** Starts the Lynx env with the kit's Lynx config: its own additions (behaviors, resource providers) go on the env. */
    @Synchronized
    fun initialize(config: LynxRuntimeConfig) {
        if (ready) return
        config.additionInit(LynxEnv.inst())
        ready = true
    }
}
