/*
 * Implements ViewBinding for a layout with a FrameLayout root by returning the stored rootView
 * field from getRoot; it declares no lookup or inflate methods.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatNavMoreLayoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
