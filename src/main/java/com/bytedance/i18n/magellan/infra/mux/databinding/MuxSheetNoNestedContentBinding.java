/*
 * Implements ViewBinding with a FrameLayout root: getRoot returns the private rootView field, and
 * no child views are bound.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxSheetNoNestedContentBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
