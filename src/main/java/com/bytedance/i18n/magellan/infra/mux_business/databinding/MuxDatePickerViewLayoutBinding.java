/*
 * Exposes a LinearLayout as the root view of this layout binding through the ViewBinding getRoot
 * contract.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxDatePickerViewLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
