/*
 * Groups a keyboard area's views under a LinearLayout root: an edit text and hint, buttons, icons,
 * a red-dot icon, a PowerList, a view pager and several containers. bind resolves fifteen children
 * by id in a fixed order and uses the root itself as the sidebar layout. It throws, naming the
 * first id it cannot find. Callers inflate the layout elsewhere and pass its root in, since no
 * inflate method exists here.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.icon.MuxRedDotIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout;

import app.res.ResourceIds;

public final class ChatConversationKeyboardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final M4BButton actionButton;

    @NonNull
    public final MuxButton firstButton;

    @NonNull
    public final MuxTextView hintTextView;

    @NonNull
    public final MuxIconView iconView;

    @NonNull
    public final MuxIconView leftIcon;

    @NonNull
    public final MuxEditText inputEditText;

    @NonNull
    public final LinearLayout panelLayout;

    @NonNull
    public final PowerList powerList;

    @NonNull
    public final MuxRedDotIconView redDotIcon;

    @NonNull
    public final MuxIconView rightIcon;

    @NonNull
    public final SoftInputResizeLayout resizeLayout;

    @NonNull
    public final MuxButton secondButton;

    /**
     * Refers to the same object as rootView, not a separate child, so changes made through either
     * field act on the one root LinearLayout.
     */
    @NonNull
    public final LinearLayout sidebarLayout;

    @NonNull
    public final ConstraintLayout toolbarContainer;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The sixteen views after rootView arrive in bind's lookup order. There are three
     * LinearLayout, three MuxIconView and two MuxButton parameters, so swapping same-typed
     * arguments would compile yet wire the wrong view to a field.
     */
    private ChatConversationKeyboardBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout panelLayout, @NonNull MuxButton firstButton,
            @NonNull MuxButton secondButton, @NonNull LinearLayout toolbarLayout,
            @NonNull SoftInputResizeLayout resizeLayout, @NonNull MuxIconView iconView,
            @NonNull MuxEditText inputEditText, @NonNull ConstraintLayout toolbarContainer,
            @NonNull MuxTextView hintTextView, @NonNull LinearLayout sidebarLayout,
            @NonNull MuxRedDotIconView redDotIcon, @NonNull PowerList powerList,
            @NonNull MuxIconView leftIcon, @NonNull MuxIconView rightIcon,
            @NonNull ViewPager2 viewPager, @NonNull M4BButton actionButton) {
        this.rootView = rootView;
        this.panelLayout = panelLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.toolbarLayout = toolbarLayout;
        this.resizeLayout = resizeLayout;
        this.iconView = iconView;
        this.inputEditText = inputEditText;
        this.toolbarContainer = toolbarContainer;
        this.hintTextView = hintTextView;
        this.sidebarLayout = sidebarLayout;
        this.redDotIcon = redDotIcon;
        this.powerList = powerList;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.viewPager = viewPager;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationKeyboardBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            // Lookups stop at the first null. For example, if panelLayout and firstButton resolve
            // but the second button does not, id holds keyboard_second_button when the block
            // exits, the error names it, and none of the later views are looked up.
            id = ResourceIds.keyboard_panel_layout;
            LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_first_button;
            MuxButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_second_button;
            MuxButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_toolbar_layout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_resize_layout;
            SoftInputResizeLayout resizeLayout = ViewBindings.findChildViewById(rootView, id);
            if (resizeLayout == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_icon_view;
            MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_input_edit_text;
            MuxEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
            if (inputEditText == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_toolbar_container;
            ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_hint_text_view;
            MuxTextView hintTextView = ViewBindings.findChildViewById(rootView, id);
            if (hintTextView == null) {
                break missingId;
            }

            // The sidebar is the root itself, so no lookup or null check is needed and id is not
            // reassigned here. The cast throws ClassCastException if the root is not a
            // LinearLayout, before any later view is checked.
            LinearLayout sidebarLayout = (LinearLayout) rootView;

            id = ResourceIds.keyboard_red_dot_icon;
            MuxRedDotIconView redDotIcon = ViewBindings.findChildViewById(rootView, id);
            if (redDotIcon == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_power_list;
            PowerList powerList = ViewBindings.findChildViewById(rootView, id);
            if (powerList == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_left_icon;
            MuxIconView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_right_icon;
            MuxIconView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds.keyboard_view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This is the last lookup, so its absence is reported only after all fourteen earlier
            // lookups have succeeded.
            id = ResourceIds.keyboard_action_button;
            M4BButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView and sidebarLayout are passed as
            // the same object.
            return new ChatConversationKeyboardBinding((LinearLayout) rootView, panelLayout,
                    firstButton, secondButton, toolbarLayout, resizeLayout, iconView, inputEditText,
                    toolbarContainer, hintTextView, sidebarLayout, redDotIcon, powerList, leftIcon,
                    rightIcon, viewPager, actionButton);
        }
        // getResourceName requires id to be a known resource; for an unknown id it throws
        // Resources.NotFoundException instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
