/*
 * Runs BTM's startup work once, 3000 ms after scheduleStartup posts it through Dispatcher. The
 * work is: starting a log thread, starting event checking, resending pages cached at a crash or
 * kill, then a reflective debug-tool init. Each step is gated by its own setting, and the log
 * thread also needs the BtmSwitch master switch.
 */
package app.btm.util

import app.log2.AlogHandlerThread
import app.log2.AlogHandlerThreadV2
import app.pageshow.CrashPageRecorder
import app.pageshow.PageShowManager
import app.zentetia.BackProcessWatcher
import app.settings.BtmSettings
import btm.events.EventCheckerManager
import btm.util.Dispatcher

/**
 * BTM 启动阶段任务汇集点。
 *
 * 流程：
 * 1. [scheduleStartup] (delay=3000ms) → [runDeferred] → [runStartupTasks]
 * 2. [runStartupTasks]:
 *    - 按 [BtmSettings.settings] 选择启动的日志线程
 *    - commonConfig().eventCheckEnable() == 1 时启动事件校验
 *    - reportProcessExit：kill/crash 缓存补发与清理
 *    - initDebugTool：反射调用调试工具的 init
 */
object StartupManager {

    /**
     * 入口：通过 [Dispatcher.postDelayed] 延迟 3000ms 执行启动任务。
     */
    fun scheduleStartup() {
        Dispatcher.postDelayed({ runDeferred() }, 3000L)
    }

    /** 延迟任务的执行入口。 */
    private fun runDeferred() {
        runStartupTasks()
    }

    private fun runStartupTasks() {
        // 1. 总开关开启时按配置启动日志线程
        if (BtmSwitch.isEnabled()) {
            // A threadMode of 2 picks AlogHandlerThreadV2; any other value falls back to
            // AlogHandlerThread.
            if (BtmSettings.settings.strategyConfig().threadMode() == 2) {
                AlogHandlerThreadV2.start()
            } else {
                AlogHandlerThread.start()
            }
        }
        // 2. 事件校验
        if (BtmSettings.settings.commonConfig().eventCheckEnable() == 1) {
            EventCheckerManager.start()
        }
        // 3. kill / crash 进程退出补发
        val zenteTia = BackProcessWatcher.isBackProcess()
        // The background-process flag decides below whether kill-cache pages are sent or only
        // discarded.
        reportProcessExit(zenteTia)
        // 4. 调试工具（反射加载）
        initDebugTool()
    }

    /**
     * 进程退出补发：
     * - crash 缓存：补发后清理
     * - kill 缓存：非后台进程时补发，之后总是清理
     */
    private fun reportProcessExit(isBackProcess: Boolean) {
        if (BtmSettings.settings.strategyConfig().reportProcessExit() == 1) {
            CrashPageRecorder.install()
            // For each kind, sending comes before clearCache; reversing them would drop the cached
            // pages unsent.
            PageShowManager.sendCachedPages("crash")
            PageShowManager.clearCache("crash")

            // In a background process the kill pages are thrown away without being sent, because
            // the clear after this block still runs.
            if (!isBackProcess) {
                PageShowManager.sendCachedPages("kill")
            }
            // 不管哪种，都执行一次 clearCache 清理
            PageShowManager.clearCache("kill")
        }
    }

    /**
     * DebugTool 反射加载：避免主模块直接依赖调试工具模块。
     */
    private fun initDebugTool() {
        try {
            // When the class is not on the classpath, Class.forName throws and the catch swallows
            // it, so startup carries on without the tool.
            val clazz = Class.forName("com.bytedance.android.btm.debugtool.base.DebugToolInitializer")
            val ctor = clazz.getDeclaredConstructor()
            ctor.setAccessible(true)
            val instance = ctor.newInstance()
            val initMethod = clazz.getMethod("init")
            initMethod.setAccessible(true)
            initMethod.invoke(instance)
        } catch (t: Throwable) {
            // 调试工具不存在或初始化失败时忽略
        }
    }
}
