/*
 * Implements ViewBinding with a RadiusLayout root: getRoot returns the private rootView field, and
 * the class holds no child view references.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.widget.RadiusLayout;

public final class MuxSelectsheetBinding implements ViewBinding {
    @NonNull
    private RadiusLayout rootView;

    @Override
    @NonNull
    public RadiusLayout getRoot() {
        return rootView;
    }
}
