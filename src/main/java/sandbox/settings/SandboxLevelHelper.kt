package sandbox.settings

import app.registry.ServiceRegistry
import app.registry.ServiceLocator
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi

/**
 * Sandbox level and switch auxiliary tools
 *
 * Responsibilities: load the current sandbox optimization level (cached lazily on first access)
 * and check the sandbox switch status.
 */
object SandboxLevelHelper {

    /**
     * Loaded once on first use; later level changes are not seen for the life of the process.
     */
    private val sandboxLevelLazy = lazy { loadSandboxLevel() }

    /**
     * Load sandbox optimization level
     */
    private fun loadSandboxLevel(): Int =
        ServiceLocator.getInstance().getService(IPnSSandboxOptApi::class.java).getOptLevel()

    /**
     * Check if the optimization level is level 7
     */
    fun isLevelSeven(): Boolean = getSandboxLevel() == 7

    /**
     * Check if the optimization level is level 4
     */
    fun isLevelFour(): Boolean = getSandboxLevel() == 4

    /**
     * Check if the optimization level is below level 6
     */
    fun isLevelBelowSix(): Boolean = getSandboxLevel() < 6

    /**
     * Get sandbox optimization level (cached)
     */
    fun getSandboxLevel(): Int = sandboxLevelLazy.value

    /**
     * Check if the sandbox switch is on
     * Determine whether the sandbox is enabled through the app channel, the app context flag and the sandbox level
     */
    fun isSandboxEnabled(): Boolean {
        // Any one of three signals enables the sandbox: the "ttp_sandbox" channel, a sandbox
        // build, or a level above 0. The checks short-circuit in that order, so the service lookup
        // and the level load only run when needed. For example, a level of 4 alone returns true.
        return "ttp_sandbox" == ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).channel
            || ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).isSandboxBuild()
            || getSandboxLevel() > 0
    }
}
