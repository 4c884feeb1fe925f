/*
 * Opens three chat screens from a FragmentActivity: customer detail as a new activity, and the
 * note editor and operator assignment as fragments added on top of the current screen. Both
 * fragments carry tracking params from the given node, get their inputs as arguments, and go on
 * the back stack, so Back removes them.
 */
package app.chat.setting

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.tracking.putTrackParamsToFragment
import trackcore.ScopeHolder
import com.selralin.seller.business.chatting.assign.AssignOperatorFragment
import com.selralin.seller.business.chatting.conversation_detail.customer.CustomerDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.customer.CustomerNoteEditFragment
import seller.seller_conversation.UnassignedConversationInfo
import im.cs.shop.serv.UserInfo
import ui.touch.TransactionHelper
import app.res.ResourceIds

object ChatPageNavigator {
    fun openCustomerDetail(activity: FragmentActivity, from: String, userInfo: UserInfo?, conversationId: String) {
        Intent(activity, CustomerDetailActivity::class.java).apply {
            putExtra("enter_source", from)
            // A userInfo that is null or not Parcelable is stored as a null extra instead of
            // failing the cast.
            putExtra("user_info", userInfo as? Parcelable)
            putExtra("conversation_id", conversationId)
        }.also(activity::startActivity)
    }

    fun openCustomerNoteEdit(activity: FragmentActivity, trackNode: ScopeHolder, userNote: String) {
        val args = Bundle().apply { putString("user_note", userNote) }
        // Added into ResourceIds.containerViewId, unlike the assign screen, which uses the window
        // content view; commitAllowingStateLoss lets the commit go through even after the activity
        // has saved its state.
        TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction()).add(
            ResourceIds.containerViewId,
            CustomerNoteEditFragment().putTrackParamsToFragment(trackNode).also { it.arguments = args },
        ).addToBackStack(null).commitAllowingStateLoss()
    }

    fun openAssignOperator(activity: FragmentActivity, unassignedConversationInfo: UnassignedConversationInfo, trackNode: ScopeHolder, layerId: String) {
        Bundle().apply {
            putParcelable(AssignOperatorFragment.unassignDataKey, unassignedConversationInfo)
            putString(AssignOperatorFragment.layerIdKey, layerId)
        }.also { data ->
            TransactionHelper.prepare(activity.supportFragmentManager.beginTransaction()).add(
                android.R.id.content,
                AssignOperatorFragment().putTrackParamsToFragment(trackNode).also { it.arguments = data },
            ).addToBackStack(null).commitAllowingStateLoss()
        }
    }
}
