// Stand-in for the Lego init scheduler SDK (com.bytedance.lego.init): runs the app's init task graph at its boot points.
package com.bytedance.lego.init

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import app.startup.model.BootPoint
import app.startup.model.TaskEntry
import app.startup.model.TaskSpec
import com.bytedance.lego.init.config.TaskConfig
import com.bytedance.lego.init.monitor.InitMonitor
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads the task graph that the app's generated table (app.startup.StartupScheduler) declares and
 * runs each task once the boot points and tasks it depends on have been reached: main-thread tasks
 * on the main thread, the others on the configured executor. A node named "<point>_START" or
 * "<point>_END" is reached when [onPeriodStart] or [onPeriodEnd] is told of that point.
 */
object InitScheduler {
    private const val GRAPH = "app.startup.StartupScheduler"
    private const val MAIN_THREAD_WAIT_MS = 5_000L

    lateinit var config: TaskConfig
        private set

    private val lock = Object()
    private var specs: Map<String, TaskSpec>? = null
    private val started = HashSet<BootPoint>()
    private val ended = HashSet<BootPoint>()
    private val done = HashSet<String>()
    private val dispatched = HashSet<String>()
    private val mainQueue = LinkedHashSet<TaskSpec>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var mainActivity: WeakReference<Activity>? = null
    private var feedShown = false
    private var starts = 0

    /**
     * A new configuration is a new start of the process: no boot point has been reached and no task
     * has run yet.
     */
    fun config(config: TaskConfig) {
        synchronized(lock) {
            this.config = config
            starts++
            started.clear()
            ended.clear()
            done.clear()
            dispatched.clear()
            mainQueue.clear()
            feedShown = false
        }
    }

    private val executor: ExecutorService by lazy {
        config.executorService ?: Executors.newFixedThreadPool(2)
    }

    /**
     * Loads the graph; boot points already reported take effect at once.
     */
    fun initTasks() {
        graph()
        dispatchReady()
    }

    fun onPeriodStart(point: BootPoint) {
        synchronized(lock) { started.add(point) }
        dispatchReady()
    }

    /**
     * On the main thread, returns once this boot point's tasks have run (the graph's "<point>_END"
     * comes after each of them, on either thread), running its main-thread tasks itself and
     * waiting (at most a few seconds) for the others.
     */
    fun onPeriodEnd(point: BootPoint) {
        synchronized(lock) { ended.add(point) }
        dispatchReady()
        if (Looper.myLooper() != Looper.getMainLooper()) return
        // Real time: the main looper's clock may stand still while the main thread waits here.
        val deadline = System.currentTimeMillis() + MAIN_THREAD_WAIT_MS
        while (true) {
            val next = synchronized(lock) {
                val waiting = graph().values.any {
                    it.bootPoint == point && it.task != null && it.name !in done && inProcess(it)
                }
                if (!waiting) return
                val queued = mainQueue.firstOrNull()
                if (queued == null) {
                    val left = deadline - System.currentTimeMillis()
                    if (left <= 0) return
                    lock.wait(left)
                } else {
                    mainQueue.remove(queued)
                }
                queued
            }
            next?.let { run(it) }
        }
    }

    fun onFeedShow() {
        synchronized(lock) { feedShown = true }
    }

    fun registerMainActivity(activity: Activity) {
        mainActivity = WeakReference(activity)
    }

    /**
     * Runs the idle tasks the graph declares, a few each time the main thread's queue goes idle.
     */
    fun startDispatchIdleTask() {
        val idle = ArrayDeque(idleTasks().sortedByDescending { it.priority })
        val idleConfig = config.idleTaskConfig
        if (idleConfig == null || !idleConfig.enabled) {
            while (idle.isNotEmpty()) runIdle(idle.removeFirst())
            return
        }
        val handler = MessageQueue.IdleHandler {
            repeat(idleConfig.tasksPerIdle) {
                if (idle.isNotEmpty()) runIdle(idle.removeFirst())
            }
            idle.isNotEmpty()
        }
        mainHandler.postDelayed({ Looper.myQueue().addIdleHandler(handler) }, idleConfig.delaySeconds * 1000L)
    }

    private fun runIdle(entry: TaskEntry) {
        if (entry.mustRunInMainThread) timed(entry.name, entry.task) else executor.execute { timed(entry.name, entry.task) }
    }

    private fun graph(): Map<String, TaskSpec> = synchronized(lock) {
        specs ?: load().also { specs = it }
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(): Map<String, TaskSpec> = try {
        (Class.forName(GRAPH).getMethod("getSpecs").invoke(null) as Map<String, TaskSpec>).toMap()
    } catch (e: ClassNotFoundException) {
        emptyMap()
    }

    @Suppress("UNCHECKED_CAST")
    private fun idleTasks(): List<TaskEntry> = try {
        ArrayList(Class.forName(GRAPH).getMethod("getIdleTasks").invoke(null) as List<TaskEntry>)
    } catch (e: ClassNotFoundException) {
        emptyList()
    }

    private fun inProcess(spec: TaskSpec): Boolean {
        val processes = spec.runInProcess
        return processes.isEmpty() || "all" in processes || config.processName in processes ||
            (config.isMainProcess() && "main" in processes)
    }

    /**
     * Called with the lock held. A task starts once the nodes before it have run, whatever its boot
     * point: that point only names the period whose end waits for it (a task of an earlier point may
     * depend on it).
     */
    private fun isReady(spec: TaskSpec): Boolean {
        val all = specs ?: return false
        if (spec.task == null && !markerReached(spec.name)) return false
        return spec.dependenciesStart.all { it in done || it !in all || !inProcess(all.getValue(it)) }
    }

    private fun markerReached(name: String): Boolean {
        val point = name.substringBeforeLast('_')
        val boot = BootPoint.values().firstOrNull { it.name == point } ?: return true
        return if (name.endsWith("_START")) boot in started else boot in ended
    }

    /**
     * Marks reached every marker that is ready and sends out every ready task, until nothing more
     * becomes ready. Main-thread tasks run at once when this is the main thread; otherwise they
     * queue for it.
     */
    private fun dispatchReady() {
        val onMain = Looper.myLooper() == Looper.getMainLooper()
        val toRun = ArrayList<TaskSpec>()
        synchronized(lock) {
            val all = specs ?: return
            var changed = true
            while (changed) {
                changed = false
                for (spec in all.values.sortedByDescending { it.priority }) {
                    if (spec.name in dispatched || !inProcess(spec) || !isReady(spec)) continue
                    dispatched.add(spec.name)
                    if (spec.task == null) {
                        done.add(spec.name)
                        changed = true
                    } else if (spec.mustRunInMainThread && !onMain) {
                        mainQueue.add(spec)
                        mainHandler.post { drainMainQueue() }
                    } else {
                        toRun.add(spec)
                    }
                }
            }
            lock.notifyAll()
        }
        for (spec in toRun) {
            if (spec.mustRunInMainThread) run(spec) else executor.execute { run(spec) }
        }
    }

    private fun drainMainQueue() {
        while (true) {
            val next = synchronized(lock) { mainQueue.firstOrNull()?.also { mainQueue.remove(it) } } ?: return
            run(next)
        }
    }

    private fun run(spec: TaskSpec) {
        val start = synchronized(lock) { starts }
        try {
            timed(spec.name, spec.task!!)
        } finally {
            synchronized(lock) {
                // A task of an earlier start that ends late counts for nothing in this one.
                if (start == starts) done.add(spec.name)
                lock.notifyAll()
            }
            dispatchReady()
        }
    }

    private fun timed(name: String, task: Runnable) {
        val start = SystemClock.uptimeMillis()
        InitMonitor.onTaskStart(name)
        try {
            task.run()
        } finally {
            InitMonitor.onTaskEnd(name, SystemClock.uptimeMillis() - start)
        }
    }
}
