package com.selralin.seller.business.chatting.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import tracking.TrackUtils

/**
 * Debounced submit handler. It reads the activity's binding and view model when the click fires,
 * not when the listener is built.
 */
class SubmitClickListener(
    interval: Long,
    private val activity: ChatGreetingActivity
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A null view is ignored, so neither a submit nor a click event is sent.
        if (view != null) {
            val viewModel = activity.viewModel
            val binding = activity.binding
            viewModel.submitGreeting(welcomeContent = binding.editArea.getText())
            TrackUtils.trackEvent(activity, "button_click", ChatGreetingSubmitTracker)
        }
    }
}
