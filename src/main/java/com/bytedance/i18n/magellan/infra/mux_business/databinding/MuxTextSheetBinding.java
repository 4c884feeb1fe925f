/*
 * Exposes only a FrameLayout root and no child views; getRoot returns the value of the non-final
 * rootView field.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxTextSheetBinding implements ViewBinding {
    private FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
