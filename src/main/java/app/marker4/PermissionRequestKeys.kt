/*
 * Keeps a process-wide map from per-activity string keys to request callbacks that take a
 * FragmentActivity.
 */
package app.marker4

import android.app.Activity
import androidx.fragment.app.FragmentActivity

object PermissionRequestKeys {
	/**
	 * The key is built from the activity's toString(), so one activity gives one key.
	 */
	fun keyFor(activity: Activity): String {
		return "permission-request-key-$activity"
	}

	private val callbacks = HashMap<String, (FragmentActivity) -> Unit>()

	val all: HashMap<String, (FragmentActivity) -> Unit>
		get() {
			return callbacks
		}

	fun removeCallback(key: String): ((FragmentActivity) -> Unit)? {
		return callbacks.remove(key)
	}

	fun putCallback(
		activity: Activity,
		request: (FragmentActivity) -> Unit,
	): String {
		val key = keyFor(activity)
		// A second put for the same activity replaces the earlier callback.
		all[key] = request
		return key
	}
}
