/*
 * Binds a FrameLayout root containing a pull-to-refresh layout, a content FrameLayout, a state
 * view and a nested body layout. bind finds the body view by id and hands it to
 * ChatConversationListContainerBodyBinding.bind, so bodyBinding carries its own typed references.
 * The remaining three children are then looked up in order, and a NullPointerException reports the
 * first missing id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.res.ResourceIds;

public final class ChatConversationListContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds a binding rather than a view: its getRoot is the child found under
     * list_container_body, and its fields reach the header, title, body and footer inside it.
     */
    @NonNull
    public final ChatConversationListContainerBodyBinding bodyBinding;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final MuxPtrFrameLayout refreshLayout;

    @NonNull
    public final MuxStateView stateView;

    private ChatConversationListContainerBinding(@NonNull FrameLayout rootView,
            @NonNull ChatConversationListContainerBodyBinding bodyBinding,
            @NonNull MuxStateView stateView, @NonNull FrameLayout contentLayout,
            @NonNull MuxPtrFrameLayout refreshLayout) {
        this.rootView = rootView;
        this.bodyBinding = bodyBinding;
        this.stateView = stateView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationListContainerBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            id = ResourceIds.list_container_body;
            // The body is fetched as a plain View because the nested bind below casts it to
            // LinearLayout itself.
            View _bodyBinding = ViewBindings.findChildViewById(rootView, id);
            if (_bodyBinding == null) {
                break missingId;
            }
            // The nested bind runs before the other lookups and throws its own
            // NullPointerException if a view inside the body is missing. That message names the
            // inner id, not list_container_body, and stateView, contentLayout and refreshLayout
            // are never checked.
            ChatConversationListContainerBodyBinding bodyBinding = ChatConversationListContainerBodyBinding.bind(_bodyBinding);

            id = ResourceIds.list_container_state_view;
            MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = ResourceIds.list_container_content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.list_container_refresh_layout;
            MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only after the body and all three remaining children resolve; the
            // FrameLayout cast throws ClassCastException for any other root type.
            return new ChatConversationListContainerBinding((FrameLayout) rootView, bodyBinding,
                    stateView, contentLayout, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
