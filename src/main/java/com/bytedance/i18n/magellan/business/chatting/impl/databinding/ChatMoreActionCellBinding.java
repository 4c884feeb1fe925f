/*
 * Binds the more-action cell layout and exposes its icon and its text label as typed fields.
 * inflate creates the cell under an optional parent and passes the new view to bind, which looks
 * up both children and requires the root itself to be a RelativeLayout.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMoreActionCellBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;
    @NonNull
    public final MuxTextView label;
    @NonNull
    private final RelativeLayout rootView;

    private ChatMoreActionCellBinding(@NonNull RelativeLayout rootView2, @NonNull MuxIconView icon2, @NonNull MuxTextView label2) {
        this.rootView = rootView2;
        this.icon = icon2;
        this.label = label2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up action_icon and then action_label; i tracks the current ID, so the thrown message
     * names whichever one was missing. The root is cast only after both lookups pass, so a root
     * that is not a RelativeLayout shows up as a ClassCastException.
     */
    @NonNull
    public static ChatMoreActionCellBinding bind(@NonNull View rootView2) {
        int i = ResourceIds.action_icon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(rootView2, i);
        if (muxIconView != null) {
            i = ResourceIds.action_label;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
            if (muxTextView != null) {
                return new ChatMoreActionCellBinding((RelativeLayout) rootView2, muxIconView, muxTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChatMoreActionCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent while still returning the cell itself; attaching is then done by hand, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.chat_more_action_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
