package com.selralin.seller.business.chatting.setting

import tracking.TrackUtils

import android.view.View

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/**
 * Debounced submit handler; interval sets the minimum gap between accepted taps.
 */
class SubmitClickListener(interval: Long, private val activity: PersonalInformationActivity) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // Submission is started before the click is tracked, so tracking happens whatever the
            // submit outcome.
            activity.viewModel.submit()
            TrackUtils.trackEvent(activity, "button_click", SubmitClickTracker)
        }
    }
}
