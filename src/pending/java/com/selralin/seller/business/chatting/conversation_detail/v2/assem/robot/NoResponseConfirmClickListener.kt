/*
 * Handles a throttled confirm click. It launches a coroutine on the assem's lifecycle scope, using
 * the main-context dispatcher, that resets the title selection, logs an event, runs the view
 * model's starUpdate and, if the activity is still alive, refreshes the title and toasts the
 * outcome. The sheet is dismissed and its reference cleared in the click handler itself, without
 * waiting for that coroutine.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.findActivity as activityOf
import com.bytedance.i18n.android.magellan.mux.tools.ThrottledClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.i18n.magellan.text.CommonTextUtils
import com.selralin.seller.business.chatting.track.getTrackParams
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NoResponseConfirmClickListener(
    intervalInMillis: Long,
    private val assem: NavBarAssemV2,
    private val sheetRef: AtomicReference<PulseSheet?>
) :ThrottledClickListener(intervalInMillis) {
    override fun onThrottledClick(view: View?) {
        // When the view is null, nothing happens, not even the sheet dismissal.
        view?.let {
            assem.lifecycleScope.launch(AppDispatchers.mainContext()) {
                // Cancellation is checked only once, on entry, and later steps do not check it
                // again.
                if (isActive) {

                    // The reset runs before the update, and refresh below undoes it only when the
                    // activity survives.
                    assem.mAssemNavTitleSelectAccessor.reset()

                    assem.getTrackParams()?.let {
                        EventSender.sendEvent(it, "Chat_details_no_response_needed_confirm")
                    }
                    // The result decides the toast: success text when isSuccess, otherwise the
                    // result's data message.
                    val starUpdate = assem.viewModel.starUpdate()
                    // Only report the result while the activity is still alive.
                    assem.activityOf()?.takeIf { !it.isDestroyed }?.let {
                        assem.mAssemNavTitleSelectAccessor.refresh()
                        val text: CharSequence = if (starUpdate.isSuccess()) {
                            CommonTextUtils.getSuccessText()
                        } else {
                            when {
                                // A null or empty message falls back to the generic failure text,
                                // and any other message is shown as it is.
                                starUpdate.data.isNullOrEmpty() -> CommonTextUtils.getFailureText()
                                else -> starUpdate.data
                            }
                        }

                        ToastUtils.showToast(assem.activityOf(), text)

                    }
                }

            }

            // Clearing the reference after dismissing means a later click finds no sheet to
            // dismiss again.
            sheetRef.get()?.dismissAllowingStateLoss()
            sheetRef.set(null)
        }
    }
}
