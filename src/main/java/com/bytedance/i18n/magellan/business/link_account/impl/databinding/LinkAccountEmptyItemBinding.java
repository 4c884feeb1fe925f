/*
 * A minimal ViewBinding whose getRoot returns the rootView field. It declares no bind or inflate
 * factory.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinkAccountEmptyItemBinding implements ViewBinding {

    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
