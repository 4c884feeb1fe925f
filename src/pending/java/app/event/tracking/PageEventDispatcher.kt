/*
 * Singleton that fans page events out to every registered PageEventAdapter: started, finished and
 * error callbacks run in the caller's thread, while session creation is wrapped in a task for
 * ThreadDispatch.runOnWorker.
 */
package app.event.tracking

import android.view.View
import androidx.annotation.MainThread
import java.util.concurrent.CopyOnWriteArrayList
import thread.dispatch.ThreadDispatch

object PageEventDispatcher : PageEventAdapter() {
    /**
     * Copy-on-write, so clients can be added or removed while a forEach is running without a
     * ConcurrentModificationException; each loop walks a snapshot.
     */
    private val clients = CopyOnWriteArrayList<PageEventAdapter>()

    override fun onPageStarted(view: View?, url: String) {
        clients.forEach {
            it.onPageStarted(view, url)
        }
    }

    override fun onPageFinished(view: View?, url: String) {
        clients.forEach {
            it.onPageFinished(view, url)
        }
    }

    override fun onPageError(view: View?, url: String) {
        clients.forEach {
            it.onPageError(view, url)
        }
    }

    @MainThread
    override fun onSessionCreated(
        view: View?, url: String?,
        sessionId: String, createTime: Long
    ) {
        // The arguments are captured in a DispatchTask, so clients get this call's values whenever
        // the task runs.
        ThreadDispatch.runOnWorker(
            DispatchTask(view, url, sessionId, createTime)
        )
    }

    fun addClient(client: PageEventAdapter) {
        clients.add(client)
    }

    fun removeClient(client: PageEventAdapter) {
        clients.remove(client)
    }

    private class DispatchTask(
        private val view: View?, private val url: String?,
        private val sessionId: String,
        private val createTime: Long
    ) : Runnable {
        override fun run() {
            clients.forEach {
                it.onSessionCreated(view, url, sessionId, createTime)
            }
        }
    }
}
