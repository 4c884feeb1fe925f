/*
 * Binds a layout with a FrameLayout root, a ConversationListRecyclerView and a state view into
 * typed fields. bind finds the list first and the state view second. It builds the binding only
 * when both exist, and otherwise throws with the name of the first missing id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.chatting.conversation_list.view.ConversationListRecyclerView;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatConversationListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConversationListRecyclerView conversationList;

    @NonNull
    public final MuxStateView listStateView;

    private ChatConversationListBinding(@NonNull FrameLayout rootView,
            @NonNull ConversationListRecyclerView conversationList, @NonNull MuxStateView listStateView) {
        this.rootView = rootView;
        this.conversationList = conversationList;
        this.listStateView = listStateView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationListBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            // Both ids here come from R. If the list is missing, the state view is never looked
            // up, so the error names the list's id even when both are absent.
            id = R.id.conversation_list;
            ConversationListRecyclerView conversationList = ViewBindings.findChildViewById(rootView, id);
            if (conversationList == null) {
                break missingId;
            }

            id = R.id.list_state_view;
            MuxStateView listStateView = ViewBindings.findChildViewById(rootView, id);
            if (listStateView == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException when bind gets a root of another
            // type, even after both children were found.
            return new ChatConversationListBinding((FrameLayout) rootView, conversationList, listStateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
