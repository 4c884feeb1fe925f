/*
 * Holds the root FrameLayout of a gallery layout and returns it through the ViewBinding getRoot
 * contract, exposing no child views.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GalleryActivityBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
