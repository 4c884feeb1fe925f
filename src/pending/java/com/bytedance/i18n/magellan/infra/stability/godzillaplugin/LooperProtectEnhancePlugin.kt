/*
 * A crash-handler plugin that decides whether a thrown exception matches a startup-configured
 * protection rule. handleException delegates to shouldProtect. shouldProtect walks the throwable
 * and its cause chain and checks each one against every enabled rule: exception class name,
 * message keyword, and a class/method pair that must appear in that throwable's own stack. The
 * first match logs a marker throwable and returns true. Otherwise it returns false.
 */
package com.bytedance.i18n.magellan.infra.stability.godzillaplugin

import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import looperprotect.LooperProtectRule
import logging.Logger2
import plugin.BasePlugin
import settings.SettingsManager2 as ServiceLocator

/**
 * 增加Looper异常捕获
 */
class LooperProtectEnhancePlugin : BasePlugin() {

    override fun handleException(t: Thread?, e: Throwable?): Boolean {
        return shouldProtect(e)
    }

    private fun shouldProtect(e: Throwable?): Boolean {
        if (e == null) return false
        collectCauses(e).forEach {
            // The rules are read again for each cause. A null stack or an empty rule list returns
            // false for the whole exception, not just for this cause.
            val stack = it.stackTrace ?: return false
            val config: List<LooperProtectRule>? =
                ServiceLocator.obtain(SettingStartUpConfig::class.java).startUpConfig.getLooperProtectRules()
            if (config.isNullOrEmpty()) {
                return false
            }
            config.forEach { ruleItem ->
                if (ruleItem.isEnabled() && it.javaClass.name == ruleItem.getExceptionName()) {
                    // The message and the rule keyword must both be non-null, and the message must
                    // contain the keyword, so a rule without a keyword never matches.
                    if (it.message != null && ruleItem.getMessageKeyword() != null && it.message?.contains(
                            ruleItem.getMessageKeyword()!!
                        ) ?: true
                    ) {
                        // The class name and the method name must both equal those of a single
                        // frame.
                        stack.forEach { stackTrace ->
                            if (ruleItem.getClassName().equals(stackTrace.className) && ruleItem.getMethodName().equals(
                                    stackTrace.methodName
                                )
                            ) {
                                // The matched throwable becomes the cause of a marker Throwable,
                                // so the log records the exception that was protected.
                                Logger2.logException(
                                    Throwable("LOOPER_PROTECT_ENHANCE_SUCCESS", it)
                                )
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun getPluginName(): String = TAG

    override fun isEnabled(): Boolean = true

    /*
    错误信息队列
    * */
    private fun collectCauses(throwable: Throwable?): List<Throwable> {
        // Follows cause links until null or until a throwable already collected comes up again, so
        // a cycle ends. For example, A caused by B caused by A gives [A, B].
        var current = throwable
        val errorCollections: MutableList<Throwable> = ArrayList()
        while (current != null) {
            if (errorCollections.contains(current)) {
                break
            }
            errorCollections.add(current)
            current = current.cause
        }
        return errorCollections
    }

    companion object {
        private const val TAG = "LooperProtectEnhancePlugin"
    }
}
