/*
 * Picks one of two JatoXL start paths based on the startup settings. With logCut set, it
 * initializes JatoXL and calls logCutStart. Otherwise it reads a switch cached in the "jato_repo"
 * Keva repo, and when that switch is on it initializes JatoXL, then calls disableClassVerify,
 * requestBlockGc, initScheduler, shrinkVM and the render-thread calls. EnableJatoCollector
 * rewrites the cached switch from the settings flow, but the value read during a run is whatever
 * the repo held at that moment, which may be older than the current settings.
 */
package com.bytedance.i18n.magellan.infra.stability

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.jato.JatoXL
import com.bytedance.common.jato.JatoXLConfig
import com.bytedance.common.jato.b_2
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import com.bytedance.keva.Keva
import app.compat.CompatHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import seller.settings.RawSettings
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import app.startup.BaseStartupTask
class JatoInitTask : BaseStartupTask() {

    override fun run() {
        val jatoConfig = SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.jatoConfig
        // logCut takes precedence. When it is true, enableJato is never called, so the Keva switch
        // is neither read nor refreshed during that run.
        if (jatoConfig.logCut) {
            JatoXL.init(
                JatoXLConfig.a_2()
                    .c(
                        ServiceRegistry.require(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context
                    )
                    .d(ExecutorDispatchers.getIoDispatcher().getExecutor())
                    .i(true)
                    .g(3)
                    .a()
            )
            JatoXL.logCutStart()
        } else {
            // Besides returning the switch, enableJato launches the settings collector. The switch
            // defaults to true when nothing has been stored yet, for example on a first launch.
            if (enableJato()) {
                val builder = JatoXLConfig.a_2()
                    .c(
                        ServiceRegistry.require(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).context
                    )
                    .d(ExecutorDispatchers.getIoDispatcher().getExecutor())
                    .e(true)
                // The f option and the logger are set only in test mode, so on this branch f
                // always receives true.
                if (ServiceRegistry.require(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).isTestMode
                ) {
                    builder.f(
                        ServiceRegistry.require(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).isTestMode
                    )
                    builder.h(jatoLogger)
                }
                JatoXL.init(builder.a())
                JatoXL.disableClassVerify()
                JatoXL.requestBlockGc(3000L)
                JatoXL.initScheduler(0)

                // shrink VMSize by jato lib
                JatoXL.shrinkVM()
                // -10 is passed along with the context. resetRenderThread follows 500 ms later on
                // the main dispatcher.
                JatoXL.boostRenderThread(
                    ServiceRegistry.require(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context,
                    -10
                )
                JatoXL.fetchRenderThreadTid(
                    ServiceRegistry.require(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context
                )
                // Because the coroutine runs in GlobalScope, run returns without waiting for the
                // reset.
                GlobalScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                    delay(500L)
                    JatoXL.resetRenderThread()
                }
                CompatHelper.logPlain("JatoInitTask", "jato init start")
            } else {
                CompatHelper.logPlain("JatoInitTask", "jato init block")
            }
        }
    }

    /**
     * The return value comes from what an earlier collection stored. The collector launched here
     * only changes what later reads see.
     */
    private fun enableJato(): Boolean {
        val jatoRepo = Keva.getRepo("jato_repo")
        GlobalScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            // Each call to enableJato launches another collector in GlobalScope, and it keeps
            // collecting for as long as settingsState emits.
            SettingsFlowProvider.settingsState.collect(EnableJatoCollector(jatoRepo))
        }
        return jatoRepo.getBoolean("jato_switch", true)
    }

    private class EnableJatoCollector(private val jatoRepo: Keva) : FlowCollector<RawSettings?> {
        override suspend fun emit(value: RawSettings?) {
            // Null settings are skipped, so the stored switch stays as it is until real settings
            // arrive.
            value ?: return

            // The emitted value only triggers the update; the flag itself is read from
            // SettingsManager2. For example, isEnable false stores false, and the else branch then
            // logs "jato init block" on the next run.
            val jatoConfig = SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.jatoConfig
            jatoRepo.storeBoolean("jato_switch", jatoConfig.isEnable)
        }
    }

    companion object {
        /**
         * Logger attached to the builder in test mode. The two-argument variant joins the message
         * and the throwable's message with no separator. For example, "init failed" and "oops"
         * give "init failedoops", and a null throwable gives "init failednull".
         */
        private val jatoLogger = object : b_2 {
            override fun a(msg: String?, e: Throwable?) {
                CompatHelper.logPlain("JatoInitTask", "$msg${e?.message}")
            }

            override fun b(msg: String?) {
                // A null message is logged as an empty string.
                CompatHelper.logPlain("JatoInitTask", msg ?: "")
            }
        }
    }
}
