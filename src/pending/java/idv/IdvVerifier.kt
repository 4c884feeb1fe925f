/*
 * Runs an identity verification flow when a remote config response carries a decision
 * configuration, and turns its outcome into header instructions. registerHeaderCallback hooks
 * verifyAndGetHeaders to that config key. verifyAndGetHeaders parses the first entry, starts the
 * flow through trigger, and blocks on a latch until the flow's callback reports close. A
 * single-permit semaphore lets one flow run at a time. trigger shows the flow from a held activity
 * on the main looper, otherwise from the application context.
 */
package idv

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.compat.CompatHelper
import app.idv.spark.IdvCallback
import app.idv.spark.IdvResult
import app.idv.spark.IdvSparkPresenter
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.sdk.account.impl.AccountConfig
import com.google.gson.Gson
import idvconf.DecisionConf
import app.http.ConfigResult
import app.http.RemoteConfigClient
import account.AccountEvent
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

object IdvVerifier {
    private val gsonLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }
    private val gson by gsonLazy

    /**
     * With one permit, a caller arriving while a flow is open skips verification and returns no
     * ticket, empty headers and the delete flag set.
     */
    private val idvLock = Semaphore(1)
    private var currentActivity: WeakReference<Activity?> = WeakReference(null)

    private fun triggerFromActivity(
        activity: Activity,
        callback: IdvCallback,
        decisionConf: DecisionConf
    ) {
        CompatHelper.logPlain("IDVMobile", "Using activity to trigger Spark IDV: $activity")
        IdvSparkPresenter(activity, callback, decisionConf).start()
    }

    private fun verifyAndGetHeaders(
        applicationContext: Context,
        context: Map<String, Any?>
    ): ConfigResult {
        val headers = LinkedHashMap<String, String>()
        // The atomics and the latch carry results from the callback, which may run on another
        // thread, back to the thread blocked in await.
        val ticketEnabled = AtomicBoolean(false)
        val success = AtomicBoolean(false)
        val countDownLatch = CountDownLatch(1)

        (context["x-tt-verify-idv-decision-conf"] as List<String>?)?.run {
            if (idvLock.tryAcquire()) {
                val decisionConf = gson.fromJson(get(0), DecisionConf::class.java)

                val idvCallback = object : IdvCallback {
                    override fun onClose() {
                        countDownLatch.countDown()
                    }

                    override fun onResult(result: IdvResult) {
                        ticketEnabled.set(result === IdvResult.SUCCESS && decisionConf.ticketEnabled())
                        success.set(result === IdvResult.SUCCESS)
                        headers["x-tt-passport-ticket"] = decisionConf.passportTicket()
                    }
                }

                trigger(applicationContext, idvCallback, decisionConf)

                try {
                    // Blocks the calling thread until onClose; onResult alone does not release it,
                    // and finally frees the permit even on interrupt.
                    countDownLatch.await()
                } catch (e2: InterruptedException) {
                    e2.printStackTrace()
                } finally {
                    idvLock.release()
                }
            }
        }

        // Any outcome other than a reported SUCCESS, including no config entry or a busy lock,
        // sets the delete flag.
        val shouldDeleteMelveRenHeader = !success.get()
        CompatHelper.logPlain("IDVMobile", "Should delete MelveRen Header: $shouldDeleteMelveRenHeader")
        return ConfigResult(
            isTicketEnabled = ticketEnabled.get(),
            shouldDeleteMelveRenHeader = shouldDeleteMelveRenHeader,
            passportHeaders = headers
        )
    }

    fun trigger(
        applicationContext: Context,
        callback: IdvCallback,
        decisionConf: DecisionConf
    ) {
        AccountConfig
            .getInstance(applicationContext)
            .dispatch(AccountEvent(3))

        val activity = currentActivity.get()
        activity?.run { BPEATransmitHandler(Looper.getMainLooper()).post { triggerFromActivity(this, callback, decisionConf) } }
            ?: IdvSparkPresenter(applicationContext, callback, decisionConf).start()
    }

    fun registerHeaderCallback(
        applicationContext: Context
    ) {
        RemoteConfigClient.register("x-tt-verify-idv-decision-conf") {
            verifyAndGetHeaders(applicationContext, it)
        }
    }
}
