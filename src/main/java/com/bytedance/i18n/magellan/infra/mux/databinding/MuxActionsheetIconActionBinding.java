/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot returns the private rootView field,
 * and no child view references are kept.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MuxActionsheetIconActionBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
