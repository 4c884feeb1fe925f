/*
 * Exposes the FrameLayout root of the edit crop item layout through getRoot, with no other views
 * bound.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GalleryEditCropViewItemBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
