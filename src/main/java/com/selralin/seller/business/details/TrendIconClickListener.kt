/*
 * Handles clicks on the trend icon of HashtagDetailActivity. Each click is recorded as
 * "trend_icon" on the activity's root view. The code then looks through the activity's context
 * chain for an AppCompatActivity and shows a new trend sheet with that activity's support fragment
 * manager.
 */
package com.selralin.seller.business.details

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.TrackUtils

class TrendIconClickListener(delayInterval: Long, private val activity: HashtagDetailActivity) :
    DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            val root = activity.binding.root
            // Tracking happens before the context search, so the click is recorded even when no
            // sheet is shown.
            TrackUtils.trackClick(root, "trend_icon")
            // Walk up the context wrappers to find the hosting AppCompatActivity
            var context: Context? = activity
            var appCompatActivity: AppCompatActivity? = null
            // Each wrapper that is not an AppCompatActivity is replaced by its base context. The
            // loop stops on null, on the first AppCompatActivity, or on a context that is not a
            // wrapper.
            while (true) {
                if (context == null) break
                if (context is AppCompatActivity) {
                    appCompatActivity = context
                    break
                } else if (context is ContextWrapper) {
                    context = context.baseContext
                } else break
            }
            // When no AppCompatActivity is found, nothing is shown.
            if (appCompatActivity != null) {
                val sheet = HashtagTrendUpSheetFragment.createSheet()
                sheet.show(
                    appCompatActivity.supportFragmentManager,
                    "HashtagTrendUpSheetFragment"
                )
            }
        }
    }
}
