/*
 * Binds one dropdown option row: bind finds an icon and a label below the root by id, casts the
 * root to LinearLayout and stores all three, and getRoot returns that root.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import mp1.ComplaintSource;

public final class FeedbackDropdownItemBinding implements ViewBinding {
    @NonNull
    public final MuxIconView icon;

    @NonNull
    public final MuxTextView label;

    @NonNull
    private final LinearLayout rootView;

    private FeedbackDropdownItemBinding(@NonNull LinearLayout linearLayout, @NonNull MuxIconView muxIconView, @NonNull MuxTextView muxTextView) {
        this.rootView = linearLayout;
        this.icon = muxIconView;
        this.label = muxTextView;
    }

    @NonNull
    public static FeedbackDropdownItemBinding bind(@NonNull View view) {
        // Lookup order is icon then label; id tracks the one being tried, so when both are missing
        // the message names the icon's id.
        int id = ComplaintSource.icon;
        MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(view, id);
        if (muxIconView != null) {
            id = ComplaintSource.label;
            MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, id);
            if (muxTextView != null) {
                // The root passed to bind must be a LinearLayout or a subclass; otherwise this
                // cast throws ClassCastException after both children were found.
                return new FeedbackDropdownItemBinding((LinearLayout) view, muxIconView, muxTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
