/*
 * Binds a tab item that holds an icon and a text under a LinearLayout root. bind resolves both
 * children and fails on the first one it cannot find.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import res.ViewIds;

public final class MuxTabViewIconItemLayoutBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;
    @NonNull
    public final MuxTextView text;
    private final LinearLayout rootView;

    private MuxTabViewIconItemLayoutBinding(LinearLayout linearLayout, MuxIconView muxIconView, MuxTextView muxTextView) {
        this.rootView = linearLayout;
        this.icon = muxIconView;
        this.text = muxTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxTabViewIconItemLayoutBinding bind(@NonNull View view) {
        // The view with ID itemIcon is exposed as icon, and the view with ID text as the text
        // field; i names whichever lookup returned null.
        int i = ViewIds.itemIcon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(view, i);
        if (muxIconView != null) {
            i = ViewIds.text;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, i);
            if (muxTextView != null) {
                // The root must be a LinearLayout or the cast fails.
                return new MuxTabViewIconItemLayoutBinding((LinearLayout) view, muxIconView, muxTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
