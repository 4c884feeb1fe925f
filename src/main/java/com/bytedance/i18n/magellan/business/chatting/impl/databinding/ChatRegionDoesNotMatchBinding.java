/*
 * Returns a stored LinearLayout as the ViewBinding root; it keeps no references to child views and
 * offers no static factory that creates it.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatRegionDoesNotMatchBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
