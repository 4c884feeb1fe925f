/*
 * Implements ViewBinding for a layout with a FrameLayout root: getRoot returns the rootView field,
 * and no child views or bind method are declared.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FeedbackLayoutMultiSelectInputArrowBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
