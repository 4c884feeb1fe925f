/*
 * Handles the save button on two screens. On the edit screen a click asks the view model to update
 * the reply. On the group screen it saves the reordered group list while reordering is on;
 * otherwise it opens the create-group dialog, or shows a toast once the group limit is reached.
 */
package com.selralin.seller.business.chatting.setting

import android.view.View
import app.res.StringResources
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/**
 * Only the two public constructors call this, so exactly one of the two activities is non-null.
 */
class SaveClickListener private constructor(
    timeInterval: Long,
    private val activity: ChatSavedReplyActivity?,
    private val editActivity: ChatSavedReplyEditActivity?,
) : DebouncedClickListener(timeInterval) {

    constructor(timeInterval: Long, activity: ChatSavedReplyActivity) : this(timeInterval, activity, null)

    constructor(delayInterval: Long, activity: ChatSavedReplyEditActivity) : this(delayInterval, null, activity)

    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // On the edit page a click saves the reply.
            editActivity?.let {
                it.viewModel.updateReply()
                // Returning here keeps the group-screen logic below from running for the edit
                // screen.
                return
            }
            val activity = activity ?: return
            // In edit mode the current group order is saved; otherwise a new group is created unless the limit is reached.
            if (activity.viewModel.currentState.touchEnable == true) {
                // If the adapter is null, an empty list is sent.
                activity.viewModel.changeGroupList(activity.adapter?.getData() ?: emptyList())
            } else {
                // A null group list counts as zero; for example, with a limit of 20 and 20 groups
                // the toast is shown instead of the dialog.
                if ((activity.viewModel.currentState.groups?.size
                        ?: 0) >= activity.viewModel.currentState.groupLimit
                ) {
                    MuxToast.show(
                        activity, activity.getString(StringResources.group_limit_reached)
                    )
                } else {
                    activity.showCreateGroupDialog()
                }
            }
        }
    }
}
