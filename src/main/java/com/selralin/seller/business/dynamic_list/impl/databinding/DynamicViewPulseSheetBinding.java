/*
 * Exposes a LinearLayout as the root of a view binding. getRoot narrows ViewBinding's View return
 * type to LinearLayout.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DynamicViewPulseSheetBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
