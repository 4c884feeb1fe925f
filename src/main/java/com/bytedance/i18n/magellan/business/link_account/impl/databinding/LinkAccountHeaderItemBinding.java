/*
 * A minimal ViewBinding typed to a LinearLayout root: getRoot returns the rootLayout field, and no
 * bind or inflate factory is declared.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinkAccountHeaderItemBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
