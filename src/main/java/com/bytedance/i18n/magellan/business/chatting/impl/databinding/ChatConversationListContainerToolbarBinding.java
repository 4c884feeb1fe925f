/*
 * Binds a toolbar layout with a LinearLayout root into nine typed children: an avatar, a close
 * icon, an action layout, title and subtitle text, a region selector, a divider view, a tips bar
 * and a badge text view. bind resolves them in constructor order, mixing ids from R and
 * ResourceIds, and throws naming the first id that is absent. Callers inflate the layout
 * themselves and pass its root to bind.
 */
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

import com.selralin.seller.R;

public final class ChatConversationListContainerToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OperatorAvatarView avatar;

    @NonNull
    public final MuxTextView badgeView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final MuxIconView chatSlotClose;

    /**
     * Declared as plain View, so whatever view type carries the split_line id is accepted here
     * without a narrower cast.
     */
    @NonNull
    public final View splitLine;

    @NonNull
    public final MuxTextView subtitleView;

    @NonNull
    public final MuxTextView title;

    @NonNull
    public final MuxTipsBar tipsBar;

    @NonNull
    public final RegionSelectEntryView regionSelect;

    /**
     * title, subtitleView and badgeView are all MuxTextView, so reordering them in bind's
     * constructor call would compile but attach the wrong text view to a field.
     */
    private ChatConversationListContainerToolbarBinding(@NonNull LinearLayout rootView,
            @NonNull OperatorAvatarView avatar, @NonNull MuxIconView chatSlotClose,
            @NonNull LinearLayout actionLayout, @NonNull MuxTextView title,
            @NonNull RegionSelectEntryView regionSelect, @NonNull MuxTextView subtitleView,
            @NonNull View splitLine, @NonNull MuxTipsBar tipsBar,
            @NonNull MuxTextView badgeView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.chatSlotClose = chatSlotClose;
        this.actionLayout = actionLayout;
        this.title = title;
        this.regionSelect = regionSelect;
        this.subtitleView = subtitleView;
        this.splitLine = splitLine;
        this.tipsBar = tipsBar;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationListContainerToolbarBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            // Ids alternate between R and ResourceIds; whichever table supplies a value, it must
            // match a view under rootView or the lookup returns null. For example, if the avatar
            // resolves but chat_slot_close does not, the message names chat_slot_close and the
            // seven later views are never looked up.
            id = R.id.avatar;
            OperatorAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.chat_slot_close;
            MuxIconView chatSlotClose = ViewBindings.findChildViewById(rootView, id);
            if (chatSlotClose == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.title;
            MuxTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.region_select;
            RegionSelectEntryView regionSelect = ViewBindings.findChildViewById(rootView, id);
            if (regionSelect == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_subtitle_view;
            MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.split_line;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_tips_bar;
            MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
            if (tipsBar == null) {
                break missingId;
            }

            // The badge is checked last, so a layout missing only the badge is rejected after the
            // other eight lookups have all succeeded.
            id = ResourceIds.toolbar_badge_view;
            MuxTextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if bind receives a root of another
            // type.
            return new ChatConversationListContainerToolbarBinding((LinearLayout) rootView,
                    avatar, chatSlotClose, actionLayout, title, regionSelect, subtitleView,
                    splitLine, tipsBar, badgeView);
        }
        // getResourceName turns the int id back into a package:type/entry name; an id unknown to
        // the resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
