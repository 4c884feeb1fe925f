/*
 * Exposes the FrameLayout root of the video list item layout through getRoot, with no other views
 * bound.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GalleryVideoListItemBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
