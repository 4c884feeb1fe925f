package com.bytedance.i18n.magellan.infra.scaffold

import android.app.QueuedWork
import android.content.SharedPreferences
import androidx.core.content.FileProvider
import app.init.ProcessInitManagerOpenApisImpl
import app.login2.AuthInfoManager
import app.protector.ProtectorPrefs
import app.registry.ServiceRegistry
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi
import com.selralin.seller.PopupWaitingQueue
import com.selralin.seller.business.chatting.conversation_list.assem.ChatBusinessLogicAssem
import com.selralin.seller.business.user.impl.service_impl.RegionServiceImpl
import com.selralin.seller.business.user.impl.service_impl.UserService
import executor.SonicExecutors
import java.lang.reflect.Method
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CancellableContinuation
import org.robolectric.TestLifecycleApplication
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import spark.pigeon.PigeonRuntime

/**
 * The app under Robolectric (robolectric.properties): each test builds a new Application in the same process, and
 * its init graph registers again with the process-wide settings and offline-package registries. After each test the
 * listeners that test's app added there are dropped, as a new process starts with none; else they pile up test
 * after test (each settings update re-applied once per earlier app, each re-applied update adding an update
 * listener per earlier app) until the shared background pool is busy with them for seconds.
 * The app's pools outlive the test too: Robolectric's reset after it empties the shared-preferences write queue, and a
 * pool thread whose write was queued just before then waits for that write for the rest of the process (a settings
 * collector's Keva write holds a background thread so, and the pool's later work times out or hangs). So the pools
 * are let run dry first (a few seconds at most) and the queued writes run. The file provider's cached roots name the
 * test's own (temporary) dirs: they are dropped too.
 * The app's IM (its GECPigeon and global components, built by IMInjectInitTask) follows the process-wide account state:
 * an ended app's IM login component would still answer each later sign-in with a token request and a login of the
 * process-wide IM client, which can land after that test's sign-out. The collectors of the app's IM account state
 * are cancelled after the test, as a new process has none. So are the collectors of the process-wide settings state
 * (SettingsFlowProvider) that the app's init tasks launched: else each settings update resumes every earlier app's
 * (some ten an app), which keeps the shared pools busy for seconds after many tests.
 * The chat list page's logic (ChatBusinessLogicAssem) collects the process-wide account state in a scope of its own that
 * its page's end does not cancel: each earlier test's page would answer a later test's sign-in with a chat config request
 * to that test's server, whose failures, uncaught on the background pool, count as crashes towards the safe-mode
 * page. Those collectors are cancelled after the test too.
 * The crash protector (ProtectorPrefs) keeps the preferences of the first app that counted a crash: its count and time
 * would go on from test to test, and uncaught background failures of earlier tests would send a later test's start to
 * the safe-mode page. Each test's app is a fresh install, whose protector state is empty: it is emptied after the test.
 * The region service (RegionServiceImpl) keeps the region selected with no shop signed in (as the login page's picker
 * selects one) until a shop's region comes: a later test signed out would still run in that region. A new process has
 * no selection, so it is dropped after the test. The user service skips a refresh of the seller's common data within
 * its refresh window, a time of the app's clock (SystemClock), which Robolectric starts again with each test: a window
 * that an earlier test's refresh left would skip a later test's refreshes, so it is dropped too.
 */
class TestBaseApplication : BaseApplication(), TestLifecycleApplication {
    private var appPigeon: GECPigeon? = null

    private fun currentPigeon(): GECPigeon? = try {
        PigeonRuntime.gecPigeon
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    override fun beforeTest(method: Method) {
        appPigeon = currentPigeon()
    }

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        listOf(SettingsManager2::class.java, GeckoEnvironment::class.java).forEach { owner ->
            (owner.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        }
        val pools = listOf(
            SonicExecutors.getIoExecutor(), SonicExecutors.backgroundExecutor, SonicExecutors.calcExecutor,
            SonicExecutors.serialExecutor
        ).map { it as ThreadPoolExecutor }
        val end = System.currentTimeMillis() + 3_000
        while (pools.any { it.activeCount > 0 || it.queue.isNotEmpty() } && System.currentTimeMillis() < end) {
            Thread.sleep(5)
        }
        (ProtectorPrefs::class.java.getDeclaredField("prefs\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>)
            .takeIf { it.isInitialized() }?.let { (it.value as SharedPreferences).edit().clear().commit() }
        QueuedWork.waitToFinish()
        // Popups queued for a layer not shown yet (a signed-in seller's common data queues the add email or phone popup)
        // wait in the process-wide queue (its clear at sign-out does not run here) and would show on a later test's main screen:
        // a new process has none queued.
        (PopupWaitingQueue::class.java.getDeclaredField("waitingPopups").apply { isAccessible = true }.get(PopupWaitingQueue) as MutableList<*>).clear()
        // The file provider keeps each authority's roots (built from this test's files dirs, which the next test gets anew).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // A test may put its own pigeon in the runtime's place: the app's own is the one the init graph built.
        setOfNotNull(appPigeon, currentPigeon()).forEach { endIMAccountCollectors(it) }
        endCollectors(SettingsFlowProvider::class.java.getDeclaredField("settingsFlow").apply { isAccessible = true }.get(SettingsFlowProvider)!!)
        endCollectors(AuthInfoManager.authStatusFlow) { waiting -> launchedBy(waiting, ChatBusinessLogicAssem::class.java) }
        // The registry's region and user services live for the process: a new process has no region selected and no
        // refresh window of the common data (a time of the app's clock, which starts again with each test).
        val services = ServiceRegistry::class.java.getDeclaredField("services").apply { isAccessible = true }.get(ServiceRegistry.getInstance()) as Map<*, *>
        (services["com.selralin.seller.business.user.service.IRegionService"] as? RegionServiceImpl)?.let {
            RegionServiceImpl::class.java.getDeclaredField("region").apply { isAccessible = true }.set(it, null)
        }
        (services["com.selralin.seller.business.user.service.IUserService"] as? UserService)?.let {
            UserService::class.java.getDeclaredField("throttleDeadline").apply { isAccessible = true }.setLong(it, 0L)
        }
        // A new process records its own launch (the launch monitor sends its periods once, at the main screen's first
        // focus) and checks its version code anew.
        (ProcessInitManagerOpenApisImpl::class.java.getDeclaredField("firstFocus").apply { isAccessible = true }.get(null) as AtomicBoolean).set(true)
        (services as MutableMap<String, Any>).keys.removeAll(setOf(
            "com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchMonitor",
            "com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchModelService",
        ))
    }

    companion object {
        /** Cancels the collectors of [pigeon]'s IM account state, as a new process has none. */
        fun endIMAccountCollectors(pigeon: GECPigeon) {
            endCollectors(pigeon.findComponentApi(BizAccountStateComponentApi::class)?.bizAccountLoginFlow() ?: return)
        }

        /** Cancels the collectors that wait on the state flow [flow] (those [which] takes, if given). */
        private fun endCollectors(flow: Any, which: (CancellableContinuation<*>) -> Boolean = { true }) {
            val slots = Class.forName("kotlinx.coroutines.flow.internal.AbstractSharedFlow").getDeclaredField("slots")
                .apply { isAccessible = true }.get(flow) as Array<*>?
            slots.orEmpty().filterNotNull().forEach { slot ->
                val waiting = slot.javaClass.getDeclaredField("_state").apply { isAccessible = true }.get(slot)
                ((waiting as AtomicReference<*>).get() as? CancellableContinuation<*>)?.takeIf(which)?.cancel()
            }
        }

        /** Whether a suspended frame of [waiting]'s coroutine belongs to [owner]'s code (its lambdas included). */
        private fun launchedBy(waiting: CancellableContinuation<*>, owner: Class<*>): Boolean =
            generateSequence(waiting as? CoroutineStackFrame) { it.callerFrame }
                .any { it.javaClass.name.startsWith(owner.name + "$") }
    }
}
