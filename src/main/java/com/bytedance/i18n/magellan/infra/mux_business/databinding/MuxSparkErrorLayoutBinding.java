/*
 * Exposes only a ConstraintLayout root and no child views; getRoot returns whatever the non-final
 * rootView field holds.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MuxSparkErrorLayoutBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
