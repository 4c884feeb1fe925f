/*
 * Keeps per-key countdowns in seconds, each run by a coroutine on the background dispatcher that
 * writes the remaining seconds into a shared map, so callers poll getRemaining instead of getting
 * callbacks. startCountDown stores the start value and its job, and cancel drops both for one key.
 * The init block collects the account service's auth status flow and, on every emission, cancels
 * and clears every countdown.
 */
package account.login2

import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.registry.ServiceRegistry
import auth2.AuthStatus
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object CountDownUtils {

    init {
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            ServiceRegistry.first(
                AccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow().collect(CountDownCollector())
        }
    }

    class CountDownCollector : FlowCollector<AuthStatus> {
        override suspend fun emit(authStatus: AuthStatus) {
            // 登录状态变更时清空所有倒计时任务
            jobs.forEach {
                it.value.cancel()
            }
            counts.clear()
            jobs.clear()
        }
    }

    private val counts = ConcurrentHashMap<String, Int>(16)

    private val jobs = ConcurrentHashMap<String, Job>(16)

    fun getRemaining(key: String): Int {
        return counts[key] ?: 0
    }

    fun cancel(key: String) {
        counts.remove(key)
        jobs.remove(key)?.cancel()
    }

    fun startCountDown(key: String, countTime: Int = 60) {
        // putIfAbsent turns a second start for a key that is already counting into a no-op, so the
        // running timer is neither restarted nor duplicated.
        if (counts.putIfAbsent(key, countTime) != null) return

        val job = CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            // The starting value is already set before launch; it is set again here.
            counts[key] = countTime
            repeat(countTime) {
                delay(1000)
                // it runs from 0 to countTime - 1, so with countTime 60 the first tick, one second
                // in, stores 59 and the last tick stores 0.
                val remaining = countTime - it - 1
                counts[key] = remaining
                // At zero both entries are removed, so getRemaining falls back to 0 and the key
                // can be started again.
                if (remaining == 0) {
                    counts.remove(key)
                    jobs.remove(key)
                }
            }
        }

        jobs[key] = job
    }
}
