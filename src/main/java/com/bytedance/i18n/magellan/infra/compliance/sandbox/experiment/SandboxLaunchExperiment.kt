/*
 * Gates the sandbox cold-start flow on a value read once from PnsSandboxLaunchRefactorSettings and
 * kept in a lazy for the process. The flow is enabled only when that value is 0, and the first
 * enabled check tags crash reports through Npth and logs the value. markLaunched moves launchState
 * from 0 to 1; it and hasReported are volatile so other threads see the change.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.crash.Npth
import app.compat.CompatHelper

/**
 * Sandbox 冷启初始化流程实验门户
 */
object SandboxLaunchExperiment {
    /** 确保 isReported 可见 */
    @Volatile
    private var hasReported = false

    private val expValueLazy = lazy {
        loadExpValue()
    }

    /**
     * 上报体验
     */
    private fun reportLaunchExp(hitExp: Boolean, expVal: Int) {
        if (!hasReported && hitExp) {
            hasReported = true
            Npth.addTag("sandbox_launch_exp", expVal.toString())
            CompatHelper.logPlain("orbu.LaunchAB", "sandbox_launch_exp=$expVal")
        }
    }

    private fun loadExpValue(): Int {
        return PnsSandboxLaunchRefactorSettings.readValue()
    }

    /** 确保线程内存 happen-before */
    fun isReported() = hasReported

    fun getExpValue(): Int = expValueLazy.value

    /** 确保 getLaunchState 可见 */
    @Volatile
    private var launchState = 0

    /**
     *  0 未初始化
     *  1 冷启动准备就绪
     */
    fun getLaunchState() = launchState

    /**
     * 启动开关是否打开, 仅上报一次
     */
    fun isLaunchEnabled(): Boolean {
        val expValue = getExpValue()
        val hitExp = expValue == 0

        // The reported value is the literal 0, which equals expValue because a report happens only
        // when hitExp is true.
        reportLaunchExp(hitExp, 0)

        return hitExp
    }

    /** 确保 launchState 可见性 */
    fun markLaunched() {
        launchState = 1
    }

}
