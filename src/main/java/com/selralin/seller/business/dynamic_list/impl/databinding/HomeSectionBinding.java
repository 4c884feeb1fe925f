/*
 * Implements ViewBinding for a layout with a LinearLayout root: getRoot returns the rootView
 * field, and no child views or bind method are declared.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeSectionBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
