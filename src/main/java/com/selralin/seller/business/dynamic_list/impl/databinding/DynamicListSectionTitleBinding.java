/*
 * Exposes a MuxTextView as the root of a view binding. getRoot narrows the return type, so callers
 * need no cast.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class DynamicListSectionTitleBinding implements ViewBinding {
    @NonNull
    private MuxTextView rootView;

    @NonNull
    @Override
    public MuxTextView getRoot() {
        return rootView;
    }
}
