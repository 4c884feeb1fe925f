/*
 * Batches update tasks into one delayed statistics report. scheduleTasks posts a ReportDispatcher
 * on the main looper to run 60 seconds later and ignores further calls while one is waiting. When
 * the dispatcher runs, it clears that marker and hands a TaskGroupReporter to a wrapped thread
 * pool. The reporter groups task channels by access key and sends one report per key, with the
 * channels joined by commas.
 */
package com.bytedance.lanvera

import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import report.StatisticsReporter
import task.UpdateTask
import threadpool.ExecutorProxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/** 更新请求 */
internal class UpdateOperation(val from: String) {
    /**
     * A copy-on-write list lets add and remove run while another thread is iterating.
     */
    private var listeners: MutableList<(Boolean)->Unit> = CopyOnWriteArrayList()
    val handler: Handler by lazy {
        BPEAHandler(Looper.getMainLooper())
    }

    @Volatile
    private var delayedTask: Runnable? = null

    private var running = AtomicBoolean(false)
    val isRunning: Boolean
        get() = running.get()

    var dispatched: Boolean = false

    fun addListener(listener: (Boolean)->Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Boolean)->Unit) {
        listeners.remove(listener)
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun scheduleTasks(pendingTasks: List<UpdateTask>) {
        // Tasks passed while a dispatch is waiting are not added to it. Only the first batch is
        // reported.
        if (delayedTask != null) {
            return
        }
        delayedTask = ReportDispatcher(pendingTasks, this)
        handler.postDelayed(delayedTask!!, 60000L)
    }

    private class ReportDispatcher(
        private val tasks: List<UpdateTask>,
        private val operation: UpdateOperation
    ) : Runnable {
        override fun run() {
            // Clearing the marker before handing off the work lets the next scheduleTasks call
            // start a new 60-second window.
            operation.delayedTask = null
            // The ?. means that if wrap returns null, nothing is reported.
            ExecutorProxy.wrap(AsyncTask.THREAD_POOL_EXECUTOR)?.execute(TaskGroupReporter(tasks, operation))
        }

        private class TaskGroupReporter(
            private val tasks: List<UpdateTask>,
            private val operation: UpdateOperation
        ) : Runnable {
            override fun run() {
                // For example, tasks (k1,a), (k1,b) and (k2,c) produce two reports: k1 with "a,b"
                // and k2 with "c".
                val map = HashMap<String, ArrayList<String>>()
                tasks.forEach {
                    if (map[it.taskProps.accessKey] == null) {
                        map[it.taskProps.accessKey] = ArrayList()
                    }
                    map[it.taskProps.accessKey]?.add(it.taskProps.channel)
                }
                map.entries.forEach {
                    StatisticsReporter.reportUpdate(
                        2,
                        23,
                        null,
                        operation.from,
                        0L,
                        it.key,
                        it.value.joinToString(",")
                    )
                }
            }
        }
    }

    companion object

}
