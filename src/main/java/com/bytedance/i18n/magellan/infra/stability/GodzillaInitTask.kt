/*
 * Sets up a GuardManager with a fixed list of crash, ANR, timeout, native-hook and system-fix
 * plugins. It also registers a global exception handler and supplies a reflection adapter, then
 * calls init, start and dispatch(REGISTER_EXCEPTION) in that order. If any step throws, including
 * an Error, Ensure reports it and the task swallows it, so every later step in the sequence is
 * skipped without the task failing.
 */
package com.bytedance.i18n.magellan.infra.stability

import anr.AnrProtectPlugin
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.compat.CompatHelper
import app.diagnostics.Ensure
import lifecycle2.DispatchType
import guard.GuardManager
import handler.ExceptionHandler
import app.registry.ServiceRegistry
import norvira.LooperProtectEnhancePlugin
import nativehook.NativeHookPlugin
import app.crash.plugin.CrashPlugin
import app.crash.plugin.DeadSystemExceptionPlugin
import app.crash.plugin.ProviderInstalledFailedPlugin
import plugin.ReceiverTimeoutPlugin
import plugin.ServiceTimeoutPlugin
import reflect.util.ReflectUtils
import reflect.Reflector
import registry.ExceptionHandlerRegistry
import app.startup.BaseStartupTask
import sysopt.ServiceFixPlugin
import sysopt.SystemFixPlugin
import sysopt.ViewFixPlugin
import java.lang.reflect.Field
import java.lang.reflect.Method

class GodzillaInitTask : BaseStartupTask() {
    /**
     * These are the ActivityThread method names whose DeadSystemException the handler claims. A
     * frame with any other method name does not match.
     */
    private val serviceMethodNames = listOf(
        "handleCreateService",
        "handleStopService",
        "handleBindService",
        "handleUnbindService",
        "handleServiceArgs",
        "handleConfigurationChanged"
    )

    override fun run() {
        try {
            CompatHelper.setLogTag("godzilla-sysopt")
            val builder = GuardManager.Builder(
                ServiceRegistry.require(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
            )
            // Plugins have to be added before build(). Any plugin added after build() is not part
            // of the config passed to init.
            builder.addPlugin(CrashPlugin())
            builder.addPlugin(
                DeadSystemExceptionPlugin(
                    ServiceRegistry.require(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context
                )
            )
            builder.addPlugin(AnrProtectPlugin())
            builder.addPlugin(ServiceTimeoutPlugin())
            builder.addPlugin(ReceiverTimeoutPlugin())
            builder.addPlugin(NativeHookPlugin())
            builder.addPlugin(SystemFixPlugin())
            builder.addPlugin(ProviderInstalledFailedPlugin())
            builder.addPlugin(LooperProtectEnhancePlugin())
            builder.addPlugin(ViewFixPlugin())
            builder.addPlugin(ServiceFixPlugin())

            // The handler is registered before the guard is built and started. This means it is
            // already in ExceptionHandlerRegistry when REGISTER_EXCEPTION is dispatched below.
            registerExceptionHandler()
            builder.setReflector(ReflectionAccessor())
            val config = builder.build()
            val godzilla = GuardManager.init(config)
            godzilla.start()
            // This line is reached only if init and start did not throw.
            GuardManager.getInstance().dispatch(DispatchType.REGISTER_EXCEPTION)
        } catch (e: Throwable) {
            Ensure.reportThrowable(e)
        }
    }

    // Reports and swallows DeadSystemException raised from ActivityThread service callbacks
    private fun registerExceptionHandler() {
        ExceptionHandlerRegistry.register(object : ExceptionHandler {
            override fun registerCondition(): Boolean {
                // The handler always declares itself applicable, and all filtering happens in
                // handleException.
                return true
            }

            override fun handleException(thread: Thread?, t: Throwable?): Boolean {
                // The stack inspected is that of the throwable.
                if (t != null) {
                    val stackTrace = t.stackTrace
                    if (stackTrace.isNotEmpty()) {
                        stackTrace.forEach {
                            if (it != null && "android.app.ActivityThread" == it.className) {
                                // Take a message containing "android.os.DeadSystemException" with
                                // a frame at ActivityThread.handleBindService: it matches and
                                // returns true. The same message thrown from
                                // ActivityThread.handleLaunchActivity moves on to the next frame.
                                // A null message never matches.
                                val targetExceptionMatch = t.message?.contains("android.os.DeadSystemException") == true
                                if (targetExceptionMatch && serviceMethodNames.contains(it.methodName)) {
                                    Ensure.reportThrowableWithMessage(t, "binderlog")
                                    // This is a non-local return from inside forEach. It exits
                                    // handleException itself, so the first matching frame ends the
                                    // scan.
                                    return true
                                }
                            }
                        }
                    }
                }
                // False is returned for a null throwable, an empty stack, or a stack where no
                // frame matches.
                return false
            }
        })
    }

    /**
     * Adapter handed to the guard through setReflector. When ReflectUtils throws, for example for
     * a name the class does not declare, runCatching turns the failure into null.
     */
    class ReflectionAccessor : Reflector {
        override fun getField(clazz: Class<*>, fieldName: String): Field? {
            return runCatching { ReflectUtils.getDeclaredField(clazz, fieldName) }.getOrNull()
        }

        override fun getMethod(clazz: Class<*>, methodName: String, vararg parameters: Class<*>): Method? {
            return runCatching { ReflectUtils.getDeclaredMethod(clazz, methodName, *parameters) }.getOrNull()
        }
    }
}
