/*
 * Wraps a layout whose only bound child is a MuxTextView: bind finds it below the root by id label
 * and stores it as titleText, and getRoot returns the root given to bind.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ViewIdRes;

public final class HomeCellItemTaskTitleBinding implements ViewBinding {
    @NonNull
    public final MuxTextView titleText;

    @NonNull
    private final View rootView;

    private HomeCellItemTaskTitleBinding(@NonNull View view, @NonNull MuxTextView muxTextView) {
        this.rootView = view;
        this.titleText = muxTextView;
    }

    @NonNull
    public static HomeCellItemTaskTitleBinding bind(@NonNull View view) {
        int id = ViewIdRes.label;
        MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, id);
        if (muxTextView != null) {
            return new HomeCellItemTaskTitleBinding(view, muxTextView);
        }
        // Reached when no view with id label exists below the root; the message names that id's
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
