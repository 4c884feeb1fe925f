package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import dispatchers.AppDispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tracking.EventTracker

class GoPermissionSettingsActivity : Activity() {

  companion object {
    /**
     * Suspends the caller until the observer resumes the continuation with a FinishEvent.
     * Observation is launched inside this coroutineScope, so cancelling the caller also cancels
     * the observing jobs.
     */
    suspend fun start(): FinishEvent = coroutineScope {
      suspendCancellableCoroutine { continuation ->
        launch(AppDispatchers.dispatcher()) {
          val observer = EventResumeObserver(continuation, this)
          launch(block = ObserveEventTask(false, observer))
        }
      }
    }
  }

  class AppSettingsClickListener(delta: Long, private val activity: GoPermissionSettingsActivity) :
    DebounceOnClickListener(delta) {
    override fun onDebouncedClick(v: View?) {
      // A null view gives no click source, so nothing is tracked and settings are not opened.
      if (v == null) {
        return
      }

      EventTracker.trackClick(activity, getPageDataOf(activity).eventParams())

      // Opens this app's details page in the system settings
      val intent = Intent().apply {
        action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // NEW_TASK lets the settings screen open in its own task, apart from this activity's
        // stack.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addCategory(Intent.CATEGORY_DEFAULT)
        // The package: scheme picks which app's details page the system shows.
        data = Uri.parse("package:${activity.packageName}")
      }
      activity.startActivity(intent)
    }
  }
}
