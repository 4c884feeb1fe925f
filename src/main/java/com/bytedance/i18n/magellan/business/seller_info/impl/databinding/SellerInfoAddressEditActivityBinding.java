/*
 * Wraps an activity root that is itself a FrameLayout and exposes that same frame as
 * contentContainer, so content is placed directly into the root with no extra child lookup.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SellerInfoAddressEditActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    private final FrameLayout rootView;

    private SellerInfoAddressEditActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    // The root view doubles as the content container.
    @NonNull
    public static SellerInfoAddressEditActivityBinding bind(@NonNull View view) {
        // A null view is rejected with the message rootView before the cast. A view that is not a
        // FrameLayout fails the cast with ClassCastException. Because no ids are searched, bind
        // never throws a missing-view error.
        Objects.requireNonNull(view, "rootView");
        FrameLayout rootLayout = (FrameLayout) view;
        return new SellerInfoAddressEditActivityBinding(rootLayout, rootLayout);
    }
}
