/*
 * Binds an icon tab strip with a FrameLayout root. A LinearLayout of tabs, a divider and a
 * ScrollView are resolved by bind and exposed as final fields.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class MuxTabViewIconLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View divider;
    private final FrameLayout rootView;

    private MuxTabViewIconLayoutBinding(FrameLayout frameLayout, LinearLayout linearLayout, View view, ScrollView scrollView) {
        this.rootView = frameLayout;
        this.layout = linearLayout;
        this.divider = view;
        this.scrollView = scrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MuxTabViewIconLayoutBinding bind(@NonNull View view) {
        // iconTabContainer is exposed as layout; lookups run container, divider and then scroll
        // view, and i tracks the current ID for the message.
        int i = ViewIds.iconTabContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.divider;
            // The divider is kept as a plain View with no cast, so any view type under that ID is
            // accepted.
            View findViewById = ViewBindings.findChildViewById(view, i);
            if (findViewById != null) {
                i = ViewIds.scrollView;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                if (scrollView != null) {
                    // The constructor order is layout, divider, scroll view, which differs from
                    // the field declaration order; the root must be a FrameLayout.
                    return new MuxTabViewIconLayoutBinding((FrameLayout) view, linearLayout, findViewById, scrollView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
