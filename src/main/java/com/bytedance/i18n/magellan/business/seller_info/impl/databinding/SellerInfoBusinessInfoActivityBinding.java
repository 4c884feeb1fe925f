/*
 * Exposes a FrameLayout as an activity binding's root, with getRoot returning the rootLayout
 * field.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SellerInfoBusinessInfoActivityBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootLayout;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
