/*
 * Handles the submit button for two screens with one debounced listener. Each public constructor
 * fills exactly one of the two activity fields. onDebouncedClick uses the personal-information
 * activity if it is set, and the greeting activity otherwise.
 */
package com.selralin.seller.business.chatting.setting

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.TrackUtils

class SubmitClickListener private constructor(
    interval: Long,
    private val activity: ChatGreetingActivity?,
    private val personalActivity: PersonalInformationActivity?
) : DebouncedClickListener(interval) {

    constructor(interval: Long, activity: ChatGreetingActivity) : this(interval, activity, null)

    constructor(interval: Long, activity: PersonalInformationActivity) : this(interval, null, activity)

    /**
     * A null view does nothing. The personal path submits and returns early, so the greeting path
     * never also runs.
     */
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            personalActivity?.let {
                it.viewModel.submit()
                TrackUtils.sendEvent(it, "button_click", SubmitClickTracker)
                return
            }
            val activity = activity ?: return
            val viewModel = activity.viewModel
            val binding = activity.binding
            // Sends the text read from the edit area at click time.
            viewModel.setWelcomeSettings(welcome = binding.editArea.text)
            TrackUtils.sendEvent(activity, "button_click", ChatGreetingSubmitTracker)
        }
    }
}
