/*
 * Applies startup performance tweaks through Jato and JatoXL, with the jato config read from
 * settings on each call. applyBoosts handles the masks in array order, and each tweak runs only if
 * its own config flag is set. The two reset masks run whenever the config is enabled.
 * cpusetPreloaded persists across calls, so cpuset info is preloaded only before the first
 * big-core binding. Each enabled call logs the masks and the elapsed milliseconds.
 */
package startup.boost

import settings.SettingsManager2
import android.os.SystemClock
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import com.bytedance.common.jato.Jato
import com.bytedance.common.jato.JatoXL
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
object JatoBooster {
    // true until the cpuset info has been preloaded once
    private var cpusetPreloaded = true
    /**
     * time goes only to the GC block and CPU boost requests; for example, the default yields
     * requestBlockGc(2000).
     */
    fun applyBoosts(masks: Array<BoostMask>, time: Long = 2000) {
        val jatoConfig = SettingsManager2.getSettings(SettingStartUpConfig::class.java).startUpConfig.jatoConfig
        // A disabled config also skips the timing log, because the return comes before start is
        // taken.
        if (!jatoConfig.isEnable) return
        val start = SystemClock.uptimeMillis()
        for (boost in masks) {
            when (boost) {
                BoostMask.BLOCK_GC -> if (jatoConfig.isBlockGc) {
                    JatoXL.requestBlockGc(time)
                }
                BoostMask.MAIN_THREAD_BIND_BIG_CORE -> if (jatoConfig.isMainThreadBindBigCore) {
                    // Preloading happens once: the flag is cleared afterwards, so later bindings
                    // skip it.
                    if (cpusetPreloaded) {
                        Jato.preloadCpusetInfo()
                        cpusetPreloaded = false

                    }
                    JatoXL.bindBigCore()
                } else {
                    JatoXL.resetCoreBind()
                }

                BoostMask.CPU_BOOST -> if (jatoConfig.isCpuBoost) {
                    JatoXL.tryCpuBoost(time)
                }
                BoostMask.RAISE_RENDER_THREAD_PRIORITY -> if (jatoConfig.isRaiseRenderThreadPriority) {
                    JatoXL.boostRenderThread(
                        ServiceRegistry.first(
                            AppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context, -20
                    )
                } else {
                    JatoXL.resetRenderThread()
                }
                BoostMask.DISABLE_CLASS_VERIFY -> if (jatoConfig.isDisableClassVerify) {
                    JatoXL.disableClassVerify()
                }
                BoostMask.INIT_SCHEDULER -> if (jatoConfig.isInitSchedule) {
                    JatoXL.initScheduler(0)
                }
                BoostMask.SHRINK_VM -> if (jatoConfig.isShrinkVm) {
                    JatoXL.shrinkVM()
                }
                BoostMask.RESET_MAIN_THREAD_BIND_BIG_CORE -> Jato.resetCoreBind()
                BoostMask.RESET_RAISE_RENDER_THREAD_PRIORITY -> JatoXL.resetRenderThread()
            }
        }
        CompatHelper.logInfo(
            "JatoOptimizeTool",
            "boost: " + masks.toList() + ", use time " + (SystemClock.uptimeMillis() - start)
        )
    }
}
