/*
 * Decides whether an uncaught exception is absorbed: handleException walks the throwable and its
 * causes and compares each against the start-up ignore list from SettingsManager. On a match it
 * reports the exception via Ensure, wrapped in a marker Throwable, and returns true; otherwise it
 * returns false.
 */
package norvira

import com.bytedance.news.common.settings.SettingsManager
import app.diagnostics.Ensure
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import lifecycle2.TracedLifecycle

/**
 * 异常链中若有与配置相符的异常（类型、消息，且栈帧含配置的类名与方法名），则上报并视为已处理。
 */
class LooperProtectEnhancePlugin  : TracedLifecycle() {

    override fun getName() = "LooperProtectEnhancePlugin"

    override fun shouldStart(): Boolean {
        return true
    }

    /**
     * Returns the throwable followed by its causes in order; the contains check stops at a
     * repeated cause, so a cyclic chain cannot loop forever.
     */
    private fun getThrowableChain(throwable: Throwable?): List<Throwable> {
        val throwableList = arrayListOf<Throwable>()
        var t = throwable
        while (t != null && !throwableList.contains(t)) {
            throwableList.add(t)
            t = t.cause
        }
        return throwableList
    }

    private fun hasLooperProtectCause(throwable: Throwable?): Boolean {
        throwable?.let {
            for (t in getThrowableChain(it)) {
                // A null stack trace on any link ends the whole search with false.
                val stackTraceList: Array<out StackTraceElement> = t.stackTrace ?: return false
                val exceptionInfoList = SettingsManager.getSettings(SettingStartUpConfig::class.java)
                    .startUpConfig.ignoreList
                // An empty or missing ignore list ends the search with false.
                if (exceptionInfoList == null || exceptionInfoList.isEmpty()) {
                    break
                }
                for (exceptionInfo in exceptionInfoList) {
                    // A match needs a device match, an exact runtime class name, and the entry's
                    // message as a substring of a non-null exception message: "timeout" matches
                    // "read timeout after 5s".
                    if (exceptionInfo.matchesDevice()
                            && (t::class.java).name == exceptionInfo.exceptionType
                            && t.message != null
                            && exceptionInfo.exceptionMessage != null
                            && (t.message?.contains(exceptionInfo.exceptionMessage) != false)) {
                        //1、类型一致   2、message一致或在其中 不要求完全一致
                        var isLooperCatched = false
                        // The stack frame must equal both the configured class name and the
                        // configured method name.
                        for (stackElement in stackTraceList) {
                            if (exceptionInfo.stackClassName.equals(stackElement.className)
                                    && exceptionInfo.stackMethodName.equals(stackElement.methodName)) {
                                //类型一致 方法一致
                                isLooperCatched = true
                                break
                            }
                        }
                        if (isLooperCatched) {
                            Ensure.reportThrowable(
                                Throwable("LOOPER_PROTECT_ENHANCE_SUCCESS", t)
                            )
                            return true
                        }
                    }
                }
            }
        }
        return false

    }

    @Throws(Throwable::class)
    public override fun handleException(thread: Thread?, throwable: Throwable?): Boolean {
        return hasLooperProtectCause(throwable)
    }

    companion object
}
