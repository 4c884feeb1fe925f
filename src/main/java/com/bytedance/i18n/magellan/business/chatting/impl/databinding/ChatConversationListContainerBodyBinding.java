/*
 * Binds a LinearLayout root that holds body, footer and header FrameLayouts and a title view. bind
 * looks them up in the order body, footer, title, header and stops at the first missing one.
 * Besides direct use, ChatConversationListContainerBinding calls it on its list_container_body
 * child.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.chatting.conversation_list.view.ConversationListTitleView;

import app.res.ResourceIds;

public final class ChatConversationListContainerBodyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout bodyLayout;

    @NonNull
    public final FrameLayout footerLayout;

    @NonNull
    public final FrameLayout headerLayout;

    @NonNull
    public final ConversationListTitleView titleView;

    /**
     * Three parameters share the FrameLayout type, and the order (body, footer, title, header)
     * differs from the field order, so swapping bodyLayout, footerLayout or headerLayout at the
     * call site would compile yet bind the wrong view.
     */
    private ChatConversationListContainerBodyBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout bodyLayout, @NonNull FrameLayout footerLayout,
            @NonNull ConversationListTitleView titleView, @NonNull FrameLayout headerLayout) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
        this.headerLayout = headerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationListContainerBodyBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            // For example, if bodyLayout and footerLayout resolve but the title view does not, id
            // holds list_title_view when the block exits and headerLayout is never looked up.
            id = ResourceIds.list_body_layout;
            FrameLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ResourceIds.list_footer_layout;
            FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.list_title_view;
            ConversationListTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.list_header_layout;
            FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException for any other root type, even after
            // all four children were found.
            return new ChatConversationListContainerBodyBinding((LinearLayout) rootView, bodyLayout,
                    footerLayout, titleView, headerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
