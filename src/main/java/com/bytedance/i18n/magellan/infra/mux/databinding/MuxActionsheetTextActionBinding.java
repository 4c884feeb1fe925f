/*
 * Implements ViewBinding with a LinearLayout root: getRoot returns the private rootView field, and
 * no child views are bound.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxActionsheetTextActionBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
