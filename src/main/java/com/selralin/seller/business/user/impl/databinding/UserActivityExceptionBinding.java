/*
 * Wraps a root view that must itself be a MuxStateView and has no required children, so bind does
 * no child lookups. A null view fails with a NullPointerException whose message is rootView, and
 * any other view type fails the cast with a ClassCastException.
 */
package com.selralin.seller.business.user.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import java.util.Objects;

public final class UserActivityExceptionBinding implements ViewBinding {
    @NonNull
    private final MuxStateView rootView;

    private UserActivityExceptionBinding(@NonNull MuxStateView muxStateView) {
        this.rootView = muxStateView;
    }

    @NonNull
    public static UserActivityExceptionBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        return new UserActivityExceptionBinding((MuxStateView) view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public MuxStateView getRoot() {
        return this.rootView;
    }
}
