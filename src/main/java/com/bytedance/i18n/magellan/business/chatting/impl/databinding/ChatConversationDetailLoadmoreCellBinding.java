/*
 * Wraps the load-more cell layout, a FrameLayout root holding one spinner, so callers reach the
 * spinner through a typed field instead of repeated lookups. inflate builds the view tree and
 * passes it to bind. bind resolves the spinner by id and throws if it is absent. getRoot returns
 * the same root that bind received.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatConversationDetailLoadmoreCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MuxSpinner spinner;

    private ChatConversationDetailLoadmoreCellBinding(@NonNull FrameLayout rootView,
            @NonNull MuxSpinner spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationDetailLoadmoreCellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
        // leaves attaching to the caller's flag.
        View root = inflater.inflate(LayoutIds.chat_conversation_detail_loadmore_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the inflated view whether or not it was attached, so the binding's root is
        // that view and never parent.
        return bind(root);
    }

    @NonNull
    public static ChatConversationDetailLoadmoreCellBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            id = ResourceIds.loadmore_spinner;
            MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a FrameLayout; binding any other view type
            // fails here with ClassCastException.
            return new ChatConversationDetailLoadmoreCellBinding((FrameLayout) rootView, spinner);
        }
        // getResourceName turns the int id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
