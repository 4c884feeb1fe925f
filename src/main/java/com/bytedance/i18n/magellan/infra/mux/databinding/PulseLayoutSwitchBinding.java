/*
 * Implements ViewBinding with a plain View root; getRoot returns the private rootView field
 * unchanged.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PulseLayoutSwitchBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
