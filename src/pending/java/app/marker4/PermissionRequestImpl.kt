/*
 * Builds a permission request around a PermissionDispatcher: withPermissions queues permissions
 * plus a RequestInterceptor, and request splices an activity step and the globally registered
 * interceptors in front of the first RequestInterceptor, then starts the dispatcher. Instances
 * need Factory.create to set the weak activity reference; without it request only logs and
 * returns.
 */
package app.marker4

import android.app.Activity
import com.bytedance.bpea.basics.Cert
import interceptors.ActivityInterceptor
import interceptors.InterceptorAdapter
import java.lang.ref.WeakReference

@Suppress("Unused", "DEPRECATION")
class PermissionRequestImpl(private val cert: Cert?) : PermissionRequest {
	private var activityRef: WeakReference<Activity>? = null
	private val dispatcher: PermissionDispatcher
	override fun withPermissions(vararg permissions: String): PermissionRequest {
		// Every call appends one more RequestInterceptor, so two calls queue two.
		dispatcher.addPermissions(permissions.toList())
		val interceptor: PermissionInterceptor = RequestInterceptor()
		dispatcher.addTask(interceptor)
		return this
	}

	fun addInterceptor(interceptor: PermissionInterceptor): PermissionRequest {
		dispatcher.addTask(interceptor)
		return this
	}

	override fun request(callback: PermissionResultCallback) {
		logTrace(0)
		dispatcher.setCallback(callback)
		val ref = activityRef
		if (ref == null) {
			logTrace(13)
			return
		}
		val activity = ref.get()
		// && binds tighter than ||, so the empty-work exit needs both no permissions and no tasks.
		if (activity == null || activity.isFinishing || activity.isDestroyed || dispatcher.getPermissions().isEmpty() && dispatcher.hasNoTasks()) {
			logTrace(1)
			return
		}
		val pendingTasks = dispatcher.getTasks()
		var firstIndex = -1
		for (i in pendingTasks.indices) {
			val last = pendingTasks[i]
			// 找到【RequestInterceptor】位置
			if (last is RequestInterceptor && firstIndex == -1) {
				firstIndex = i
			}
		}
		// 在【RequestInterceptor】位置前强行植入内置实例
		if (firstIndex >= 0) {
			for (interceptor in PowerPermissions.getPermissionInterceptors()) {
				val wrapper = InterceptorAdapter(interceptor)
				wrapper.setDispatcher(dispatcher)
				// Each insert lands at firstIndex, so the global interceptors end up in reverse
				// order, and the ActivityInterceptor added next sits before them all: tasks [A, R]
				// with globals [X, Y] become [A, Act, Y, X, R].
				pendingTasks.add(firstIndex, wrapper)
			}
			val activityInterceptor: PermissionInterceptor = ActivityInterceptor(activity,
				callback)
			activityInterceptor.setDispatcher(dispatcher)
			pendingTasks.add(firstIndex, activityInterceptor)
		}
		dispatcher.executeNextTask()
		logTrace(2)
	}

	companion object Factory {
		fun create(activity: Activity, cert: Cert?): PermissionRequestImpl {
			val pri = PermissionRequestImpl(cert)
			pri.activityRef = WeakReference(activity)
			pri.dispatcher.setContextRef(WeakReference(activity))
			return pri
		}
	}

	init {
		dispatcher = PermissionDispatcher(cert)
	}
}
