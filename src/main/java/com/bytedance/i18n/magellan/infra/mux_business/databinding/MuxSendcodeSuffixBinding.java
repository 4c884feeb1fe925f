/*
 * Binds a send-code suffix rooted in a FrameLayout. It holds a spinner and a text view. Only bind
 * is provided, so callers inflate the layout themselves and pass in its root.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import res.ViewIds;

public final class MuxSendcodeSuffixBinding implements ViewBinding {
    @NonNull
    public final MuxSpinner spinner;
    @NonNull
    public final MuxTextView text;
    private final FrameLayout rootView;

    private MuxSendcodeSuffixBinding(FrameLayout frameLayout, MuxSpinner muxSpinner, MuxTextView muxTextView) {
        this.rootView = frameLayout;
        this.spinner = muxSpinner;
        this.text = muxTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxSendcodeSuffixBinding bind(@NonNull View view) {
        // The spinner is checked before the send-code text; i holds whichever ID was not found
        // when the throw runs.
        int i = ViewIds.spinner;
        MuxSpinner muxSpinner = (MuxSpinner) ViewBindings.findChildViewById(view, i);
        if (muxSpinner != null) {
            i = ViewIds.sendCodeText;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, i);
            if (muxTextView != null) {
                // The root view must be a FrameLayout for this cast to succeed.
                return new MuxSendcodeSuffixBinding((FrameLayout) view, muxSpinner, muxTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
