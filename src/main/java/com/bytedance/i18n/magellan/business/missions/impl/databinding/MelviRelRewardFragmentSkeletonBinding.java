/*
 * Binding class whose getRoot returns a LinearLayout field. It defines no inflate or bind method
 * and no child view references.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MelviRelRewardFragmentSkeletonBinding implements ViewBinding {
    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
