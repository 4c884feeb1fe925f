package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;
import com.selralin.seller.business.chatting.conversation_list.view.OperatorAvatarView;
import com.selralin.seller.business.user.service.region_select.RegionSelectEntryView;

import app.res.ResourceIds;

/**
 * Binding for the conversation list toolbar, with nine required children under a LinearLayout
 * root.
 */
public final class ChatConversationListContainerToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OperatorAvatarView avatarView;

    @NonNull
    public final MuxTextView badgeView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final MuxIconView iconView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MuxTextView subtitleView;

    @NonNull
    public final MuxTextView titleView;

    @NonNull
    public final MuxTipsBar tipsBar;

    @NonNull
    public final RegionSelectEntryView regionSelectView;

    private ChatConversationListContainerToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull OperatorAvatarView avatarView, @NonNull MuxIconView iconView,
            @NonNull LinearLayout actionLayout, @NonNull MuxTextView titleView,
            @NonNull RegionSelectEntryView regionSelectView, @NonNull MuxTextView subtitleView,
            @NonNull View dividerView, @NonNull MuxTipsBar tipsBar,
            @NonNull MuxTextView badgeView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.regionSelectView = regionSelectView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
        this.tipsBar = tipsBar;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each view is found anywhere under rootView by id. A null result breaks out, so the exception
     * names only the first absent id in this order.
     */
    @NonNull
    public static ChatConversationListContainerToolbarBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            id = ResourceIds.toolbar_avatar_view;
            OperatorAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_icon_view;
            MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_title_view;
            MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_region_select_view;
            RegionSelectEntryView regionSelectView = ViewBindings.findChildViewById(rootView, id);
            if (regionSelectView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_subtitle_view;
            MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_divider_view;
            // Looked up as a plain View, so any view type with this id is accepted.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_tips_bar;
            MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
            if (tipsBar == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_badge_view;
            MuxTextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            // The three MuxTextView arguments (title, subtitle and badge) share a type. Swapping
            // their positions would still compile but bind the wrong fields, so keep them in the
            // constructor's order.
            return new ChatConversationListContainerToolbarBinding((LinearLayout) rootView,
                    avatarView, iconView, actionLayout, titleView, regionSelectView, subtitleView,
                    dividerView, tipsBar, badgeView);
        }
        // id names the view whose lookup returned null. getResourceName gives its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
