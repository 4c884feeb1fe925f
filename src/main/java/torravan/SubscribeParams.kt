/*
 * Holds per-subscription options: scope choice, update forcing, reuse proxy, change comparer and a
 * main-looper dispatcher.
 */
package torravan

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.android.asCoroutineDispatcher
import ui.util.VisibilityMonitor

/**
 * 订阅参数封装类
 */
class SubscribeParams<R> {

    /**
     * 订阅是否是主动设置的，而非默认设置
     */
    private var _explicitlySet = false
    /**
     * 订阅是否是主动设置的，而非默认设置
     */
    val explicitlySet: Boolean
        get() = _explicitlySet


    private var _useMainScope: Boolean = true
    var useMainScope: Boolean
        get() = _useMainScope
        set(value) {
            _useMainScope = value
            _explicitlySet = true
        }

    var forceUpdate: Boolean = false

    var reused: Boolean = false
        private set

    var reusedProxy: VisibilityMonitor? = null

    /**
     * The cast is unchecked. DefaultComparator takes Any? on both sides, so compare can be called
     * for any R.
     */
    var comparer: Comparer<R, R> = DefaultComparator as Comparer<R, R>

    /**
     * Each instance builds its own async Handler on the main looper, wrapped as a dispatcher named
     * fast-main.
     */
    private var dispatcherContext: CoroutineContext =
        Handler.createAsync(Looper.getMainLooper()).asCoroutineDispatcher("fast-main")

    /**
     * 默认比较器
     */
    private object DefaultComparator : Comparer<Any?, Any?> {

        // Values count as unchanged when equals() says so, and two nulls compare equal.
        override fun compare(old: Any?, new: Any?): Boolean {
            return old == new
        }
    }
}
