package app.startup

import app.init.LegoInitManager
import app.registry.ServiceRegistry
import app.startup.model.BootPoint
import app.startup.model.TaskSpec
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The init graph as the manifest's Application runs it: each task ends after the nodes before it,
 * a task waits for a boot point not reached yet, and the idle tasks run once the launch is over and
 * the main thread goes idle. Each task's end is read from the launch trace's span log.
 */
@RunWith(RobolectricTestRunner::class)
class StartupSchedulerTest {

    private val specs: Map<String, TaskSpec> = StartupScheduler.getSpecs()

    /** The tasks' names in the order they ended. */
    private fun ended(): List<String> = ShadowLog.getLogsForTag("LaunchTrace")
        .mapNotNull { SPAN.find(it.msg)?.groupValues?.get(1) }

    private fun awaitEnded(names: Collection<String>) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!ended().containsAll(names) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(emptyList<String>(), names - ended().toSet())
    }

    /** The tasks of the Application's own boot points that run in the main process. */
    private fun applicationTasks() = specs.values.filter {
        it.task != null && it.bootPoint.name.startsWith("APP_") &&
            ("main" in it.runInProcess || "all" in it.runInProcess)
    }

    @Test
    fun theApplicationsStartRunsEachBootPointsTasksAfterTheNodesBeforeThem() {
        val tasks = applicationTasks()
        // onCreate has returned: the main-thread tasks of its boot points have run
        assertEquals(emptyList<String>(), tasks.filter { it.mustRunInMainThread }.map { it.name } - ended().toSet())
        awaitEnded(tasks.map { it.name })
        val order = ended()
        for (task in tasks) {
            for (before in task.dependenciesStart.filter { specs[it]?.task != null }) {
                assertTrue("$before ends before ${task.name}", order.lastIndexOf(before) < order.lastIndexOf(task.name))
            }
        }
        // a task of an earlier boot point waits for the later point's task it depends on
        assertEquals(BootPoint.APP_ONCREATE2SUPER, specs.getValue("BtmInitTask").bootPoint)
        assertTrue(order.indexOf("SettingInitTask") < order.indexOf("BtmInitTask"))
    }

    @Test
    fun aTaskWaitsForTheNodesBeforeItUntilTheMainScreenResumes() {
        val waiting = listOf("UpgradeInitTask", "KevaHookConfigInitTask")
        assertTrue(waiting.all { "MAIN_ONRESUME2SUPER_START" in specs.getValue(it).dependenciesStart })
        awaitEnded(applicationTasks().map { it.name })
        assertTrue(ended().none { it in waiting })

        val marks = ServiceRegistry.first(
            IProcessInitManagerOpenApis::class.java,
            "com/bytedance/i18n/magellan/infra/legowrapper/service/IProcessInitManagerOpenApis"
        )
        // the splash's points and the main screen's, as the screens mark them, up to its resume
        for (point in LAUNCH) marks.mark(point)
        Thread.sleep(200)
        assertTrue(ended().none { it in waiting })

        marks.mark(BootPoint.MAIN_ONRESUME2SUPER)
        awaitEnded(waiting)
    }

    @Test
    fun theIdleTasksRunOnceTheLaunchIsOverAndTheMainThreadIsIdle() {
        val idle = StartupScheduler.getIdleTasks().map { it.name }
        awaitEnded(applicationTasks().map { it.name })
        LegoInitManager.onStop()
        assertFalse(ended().any { it in idle })

        // a few of them each time the main thread's queue goes idle
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        awaitEnded(idle.take(3))
        Handler(Looper.getMainLooper()).post {}
        ShadowLooper.idleMainLooper()
        awaitEnded(idle)
    }

    private companion object {
        val SPAN = Regex("^span init_scheduler/(\\S+) ")
        val LAUNCH = listOf(
            BootPoint.SPLASH_ONCREATE2SUPER, BootPoint.SPLASH_SUPER2ONCREATEEND, BootPoint.SPLASH_ONRESUME2SUPER,
            BootPoint.SPLASH_SUPER2ONRESUMEEND, BootPoint.MAIN_ONCREATE2SUPER, BootPoint.MAIN_SUPER2ONCREATEEND,
        )
    }
}
