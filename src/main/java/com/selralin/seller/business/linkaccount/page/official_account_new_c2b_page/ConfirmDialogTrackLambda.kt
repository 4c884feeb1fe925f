/*
 * Suspend function run for the exit-trial confirm dialog: it adds popup tracking params to the
 * dialog view, reports a popup show, then calls onConfirm.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.alvabex.lib.track.TrackParams
import tracker.trackModule
import tracker.trackShow

internal class ConfirmDialogTrackLambda : suspend (PulseAlertDialog, () -> Unit) -> Unit {
    private fun addDialogTrackParams(params: TrackParams) {
        params.put("popup_name", "c2b_exit_trial_period_confirm_dialog")
        params.put("type", "popup")
    }

    override suspend fun invoke(dialog: PulseAlertDialog, onConfirm: () -> Unit) {
        // With a null view both tracking calls are skipped, but onConfirm still runs.
        dialog.view?.trackModule { params -> addDialogTrackParams(params) }
        dialog.view?.trackShow("popup")

        onConfirm()
    }
}
