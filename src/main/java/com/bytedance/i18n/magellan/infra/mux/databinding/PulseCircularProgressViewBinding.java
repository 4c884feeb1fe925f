/*
 * Implements ViewBinding with a RelativeLayout root; getRoot returns the private rootView field
 * and no child views are bound.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PulseCircularProgressViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
