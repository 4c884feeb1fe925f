/*
 * Holds one permission request as an ordered queue of interceptors plus the permissions they
 * cover, and drains that queue one task per executeNextTask call. Requester and context are held
 * weakly, so a collected requester silently misses the final onGranted.
 */
package app.marker4

import android.content.Context
import com.bytedance.bpea.basics.Cert
import java.lang.ref.WeakReference

class PermissionRequest3(private val cert: Cert?) {
    private val tasks: MutableList<PermissionInterceptor> = ArrayList<PermissionInterceptor>()
    private val permissions: MutableList<String> = ArrayList<String>()
    private var callback: PermissionResultCallback? = null
    private var requesterRef: WeakReference<PermissionListener>? = null
    private var contextRef: WeakReference<Context>? = null

    /**
     * The task receives this request as its dispatcher before it is queued.
     */
    fun addTask(task: PermissionInterceptor) {
        task.setDispatcher(this)
        tasks.add(task)
    }

    fun addPermissions(newPermissions: List<String>, clear: Boolean = false) {
        if (clear) {
            permissions.clear()
        }
        permissions.addAll(newPermissions)
    }

    fun setContextRef(contextRef: WeakReference<Context>) {
        this.contextRef = contextRef
    }

    fun setRequester(requester: PermissionListener) {
        this.requesterRef = WeakReference<PermissionListener>(requester)
    }

    val interceptorTasks: MutableList<PermissionInterceptor>
        get() = tasks

    /**
     * Returns a copy, so callers cannot change the stored permissions; interceptorTasks, by
     * contrast, exposes the live queue.
     */
    val taskPermissions: MutableList<String>
        get() = ArrayList<String>(permissions)

    fun getRequester(): PermissionListener? {
        return if (requesterRef != null) requesterRef!!.get() else null
    }

    fun hasNoTasks(): Boolean {
        return tasks.isEmpty()
    }

    /**
     * First in, first out: the head task is removed before dispatch, so each task runs at most
     * once; with an empty queue the requester, if still reachable, is told the request was
     * granted.
     */
    fun executeNextTask() {
        if (tasks.isNotEmpty()) {
            val task = tasks.removeAt(0)
            task.dispatch()
        } else {
            val requester = getRequester()
            requester?.onGranted()
        }
    }

    fun setCallback(callback: PermissionResultCallback?) {
        this.callback = callback
    }
}
