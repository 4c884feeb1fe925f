/*
 * Decides which uncaught exceptions to swallow. A crash is swallowed only if it happens off the
 * main thread, has no OutOfMemoryError in its cause chain and matches an entry in the remote
 * ignore list. A swallowed crash is reported through Npth and resets the IPnSSandboxOptApi
 * service. Every other crash goes to the handler that was the process default when this object was
 * first accessed. checkSandboxCode is a separate check, run from InitManager's initializer, that
 * requests and logs a TtkAdapter channel code in two cases.
 */
package sandbox2

import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.registry.ServiceLocator
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import settings.SettingsManager2
import com.bytedance.crash.Npth
import com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi
import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings
import com.bytedance.i18n.magellan.infra.compliance.sandbox.init.SandboxProtectEnhanceThrowable
import network.hardblock.HardBlockConfigManager
import sandbox.settings.PnSSandboxProtectEnhanceModel
import ttk.adapter.TtkAdapter

object BelveRa : Thread.UncaughtExceptionHandler {

    private const val SANDBOX_RUNTIME_ERROR = "sandbox_runtime_error"
    private const val SANDBOX_PROTECT_ENHANCE_SUCCESS = "SANDBOX_PROTECT_ENHANCE_SUCCESS"

    /**
     * Read once, on the object's first access, so it holds whichever default handler was installed
     * before then. When it is null, unprotected crashes go nowhere further.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Evaluated on first use only, and the opt API's answer stays fixed for the rest of the
     * process.
     */
    private val sandboxOptEnabled by lazy {
        checkSandboxOptEnabled()
    }

    private fun checkSandboxOptEnabled(): Boolean {
        val ops = ServiceLocator.getInstance().getService(IPnSSandboxOptApi::class.java)
        return ops.isOptEnabled()
    }

    private fun isSandboxEnabled(): Boolean {
        return sandboxOptEnabled
    }

    /**
     * Checks the original throwable and at most 21 nested causes. At depth 21 the OutOfMemoryError
     * test still runs, and then deep > 20 ends the walk with false. Any failure during the walk is
     * absorbed by runCatching and also gives false.
     */
    private fun isOutOfMemory(throwable: Throwable?): Boolean {
        if (throwable == null) {
            return false
        }
        runCatching {
            var error: Throwable? = throwable
            var deep = 0
            do {
                if (error is OutOfMemoryError) {
                    return true
                }
                if (deep > 20) {
                    return false
                }
                deep++
                error = error?.cause
            } while (error != null)
        }
        return false
    }

    fun tryProtectCrash(throwable: Throwable?): Boolean {
        if (throwable == null) {
            return false
        }
        val stackTraces = throwable.stackTrace
        if (stackTraces == null) {
            return false
        }
        val properties: PnSSandboxProtectEnhanceModel = SettingsManager2.getSettings(PnSSandboxProtectEnhanceSettings::class.java).getValue()
        // Without an ignore list nothing is protected. An entry that fails isValid() or names
        // another class is skipped by return@forEach, which moves on to the next entry.
        if (!properties.hasIgnoreList()) {
            return false
        }
        // This is the exact runtime class name, so a subclass does not match its parent's entry.
        val errorType = throwable.javaClass.name

        properties.ignoreList.forEach {
            if (!it.isValid() || errorType != it.exceptionType) {
                return@forEach
            }
            // Both tests are substring matches on the same frame. For example, an entry with
            // "Worker" and "run" matches class a.b.WorkerImpl, method runTask. The first hit
            // reports and returns true.
            for (stackTrace in stackTraces) {
                if (stackTrace.className.contains(it.stackClassName) && stackTrace.methodName.contains(
                        it.stackMethodName
                    )
                ) {
                    //命中异常就捕获异常
                    reportProtectSuccess(throwable)
                    CompatHelper.logPlain(
                        "Orbu.CrashProtect",
                        "protect crash success -> ${stackTrace.className}"
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * Also called from checkSandboxCode's catch block and from SandboxEventHandler.onError, so it
     * also runs for errors that never became crashes.
     */
    fun reportProtectSuccess(t: Throwable) {
        val error =
            SandboxProtectEnhanceThrowable(SANDBOX_PROTECT_ENHANCE_SUCCESS, t)
        Npth.reportBizException(
            SANDBOX_RUNTIME_ERROR,
            error,
            SANDBOX_PROTECT_ENHANCE_SUCCESS,
            null,
            true
        )
        val channel = ServiceLocator.getInstance().getService(IPnSSandboxOptApi::class.java)
        channel.reset()
    }

    fun checkSandboxCode() {
        try {
            val channel = ServiceLocator.getInstance().getService(IPnSSandboxOptApi::class.java)
            // Used only when the opt flag is off. InitManager loads the hard-block config just
            // before this call, so the config is set by the time it is read here.
            val cacheRuleHash = channel.getOptStatus()
            if (isSandboxEnabled()) {
                val code = TtkAdapter.getChannelCode(
                    ServiceRegistry.getService(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context,
                    "sandbox crash occured."
                )
                CompatHelper.logPlain(
                    "Orbu.Clean", "sandbox code: $code")
            } else {
                // When cleanup is on, a cached hash that isBlockedRuleHash rejects triggers the
                // channel-code request. When cleanup is off, this branch does nothing.
                val enableRuleHashDowngrade = HardBlockConfigManager.isCleanupEnabled()
                if (enableRuleHashDowngrade) {
                    val ruleHashNotMatch = !HardBlockConfigManager.isBlockedRuleHash(cacheRuleHash)
                    if (ruleHashNotMatch) {
                        val code = TtkAdapter.getChannelCode(
                            ServiceRegistry.getService(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).context,
                            "sandbox cache rule hash not match."
                        )
                        CompatHelper.logPlain(
                            "Orbu.Clean",
                            "sandbox code: $code, cacheRuleHash: $cacheRuleHash"
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // Failures here are reported rather than thrown into InitManager's initializer.
            reportProtectSuccess(e)
        }
    }
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Both conditions must hold before the ignore list is consulted. A main-thread or
        // out-of-memory crash always reaches the previous handler.
        if (!isOutOfMemory(e) && t.name != "main") {
            //对于主线程的异常捕获不做处理
            if (tryProtectCrash(e)) {
                return
            }
        }
        previousHandler?.uncaughtException(t, e)
    }
}
