/*
 * Binds the recommendation cell layout: a LinearLayout root that also serves as container, a
 * PulseTagV2 tag, and a text view exposed as tip. bind resolves the tag and then the text, and
 * inflate feeds a newly created root into it.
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

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.pulse.tag.PulseTagV2;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatRecommendCellBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PulseTagV2 tagView;
    @NonNull
    public final MuxTextView tip;

    private ChatRecommendCellBinding(@NonNull LinearLayout rootView2, @NonNull LinearLayout container2, @NonNull PulseTagV2 tagView2, @NonNull MuxTextView textView2) {
        this.rootView = rootView2;
        this.container = container2;
        this.tagView = tagView2;
        this.tip = textView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatRecommendCellBinding bind(@NonNull View rootView2) {
        // The root is cast before any lookup, so a root of another type fails with a
        // ClassCastException even when both children exist.
        LinearLayout linearLayout = (LinearLayout) rootView2;
        int i = ResourceIds.tag_view;
        PulseTagV2 pulseTagV2 = (PulseTagV2) ViewBindings.findChildViewById(rootView2, i);
        if (pulseTagV2 != null) {
            // The text child is found under recommend_text, not under a name matching the tip
            // field.
            i = ResourceIds.recommend_text;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
            if (muxTextView != null) {
                // linearLayout fills both the rootView and container parameters, so getRoot and
                // container return the same view.
                return new ChatRecommendCellBinding(linearLayout, linearLayout, pulseTagV2, muxTextView);
            }
        }
        // i holds tag_view if the tag was missing and recommend_text if only the text was missing,
        // so the message names the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChatRecommendCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching takes layout params from parent while
        // returning the cell root itself; attachToParent true requires a non-null parent for
        // addView.
        View root = inflater.inflate(LayoutIds.chat_recommend_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
