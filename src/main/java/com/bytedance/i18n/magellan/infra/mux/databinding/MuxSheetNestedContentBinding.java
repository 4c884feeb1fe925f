/*
 * Implements ViewBinding with a NestedScrollView root; getRoot returns the private rootView field,
 * and no child views are bound.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class MuxSheetNestedContentBinding implements ViewBinding {
    @NonNull
    private NestedScrollView rootView;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
