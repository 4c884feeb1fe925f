/*
 * Binds one report reason row: a LinearLayout root holding an icon and a reason text. inflate
 * builds the row, optionally adds it to a parent and hands it to bind. bind finds reason_icon and
 * then reason_text, and throws a NullPointerException naming the first one that is absent.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatReportReasonItemBinding implements ViewBinding {
    @NonNull
    public final MuxIconView iconView;
    @NonNull
    public final MuxTextView reasonText;
    @NonNull
    private final LinearLayout rootView;

    private ChatReportReasonItemBinding(@NonNull LinearLayout rootView2, @NonNull MuxIconView iconView2, @NonNull MuxTextView reasonText2) {
        this.rootView = rootView2;
        this.iconView = iconView2;
        this.reasonText = reasonText2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatReportReasonItemBinding bind(@NonNull View rootView2) {
        int i = ResourceIds.reason_icon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(rootView2, i);
        if (muxIconView != null) {
            i = ResourceIds.reason_text;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
            if (muxTextView != null) {
                // The root is cast to LinearLayout only after both children are found, so a root
                // of another type shows up here as a ClassCastException.
                return new ChatReportReasonItemBinding((LinearLayout) rootView2, muxIconView, muxTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChatReportReasonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false to the inflater so that the returned view is the row
        // itself; the manual addView then requires parent to be non-null when attaching.
        View root = inflater.inflate(LayoutIds.chat_report_reason_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
